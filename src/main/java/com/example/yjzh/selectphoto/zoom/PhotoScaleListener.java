/*
 * Passes each pinch step's scale factor and focus point to PhotoView.zoom, and returns true so the
 * detector measures the next factor from this step.
 */
package com.example.yjzh.selectphoto.zoom;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放手势，交给PhotoView缩放
 */
class PhotoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final PhotoView view;

	PhotoScaleListener(PhotoView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}
}
