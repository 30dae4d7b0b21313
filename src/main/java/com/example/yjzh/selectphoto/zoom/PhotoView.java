/*
 * Draws its image through two matrices: a base matrix that fits the drawable centred in the view,
 * and a zoom matrix on top for pinch scaling and dragging. The two are combined into the image
 * matrix after every change. A size change or a new drawable resets the zoom and refits. Pinches
 * arrive through ScaleGestureDetector and PhotoScaleListener, and single-finger moves pan only
 * while zoomed.
 */
package com.example.yjzh.selectphoto.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片：图片先按比例居中显示，可放大到3倍，放大后单指拖动
 */
public class PhotoView extends ImageView {

	private static final float maxScale = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public PhotoView(Context context) {
		super(context);
		// MATRIX scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitCenter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so a pinch can start at any time.
		scaleDetector.onTouchEvent(event);
		// 放大时单指拖动，并且不让ViewPager翻页
		if (event.getPointerCount() == 1 && getScale() > 1f) {
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				apply();
			}
			// Stops the parent pager from intercepting while zoomed, so a drag pans instead of
			// turning the page.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// When the first finger lifts during a pinch, the remaining finger is at pointer index 1,
		// so its position is recorded to keep the next drag from jumping.
		int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(index);
		lastY = event.getY(index);
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	/**
	 * 按手势缩放，限制在1到maxScale倍之间
	 */
	void zoom(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Example: at scale 2 with factor 2, target is min(3, 4) = 3, so the zoom matrix is scaled
		// by 1.5 around the focus point.
		float target = Math.max(1f, Math.min(maxScale, scale * factor));
		zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
		// Back at 1, the reset also clears any pan and recentres the image.
		if (target == 1f) {
			zoomMatrix.reset();
		}
		apply();
	}

	private float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		// Reads only the zoom matrix's x scale, so 1 means not zoomed, whatever the fit scale is.
		return values[Matrix.MSCALE_X];
	}

	private void fitCenter() {
		Drawable drawable = getDrawable();
		baseMatrix.reset();
		zoomMatrix.reset();
		// Before layout the width and height are 0, so the base matrix stays identity until
		// onSizeChanged calls this again.
		if (drawable != null && getWidth() > 0 && getHeight() > 0) {
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private void apply() {
		drawMatrix.set(baseMatrix);
		// postConcat applies the zoom after the fit, so zoom and pan work in view coordinates.
		drawMatrix.postConcat(zoomMatrix);
		setImageMatrix(drawMatrix);
	}
}
