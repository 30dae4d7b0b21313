/*
 * A TextView that paints a filled circle behind its text and makes itself square. The circle's
 * paint color takes the place of the view background: setBackgroundColor only recolors the circle,
 * and draw paints the circle before the text so the text lands on top.
 */
package com.example.yjzh.contacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆形TextView
 * 
 */
public class CircleView extends TextView {
	private Paint paint = new Paint();

	public CircleView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses the larger measured side for both, e.g. 80 by 60 becomes 80 by 80, so the circle
		// drawn later fills the view.
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		int w0 = Math.max(w, h);
		setMeasuredDimension(w0, w0);
	}

	@Override
	public void setBackgroundColor(int color) {
		paint.setColor(color);
	}

	public void setNotifiText(int count) {
		setText(count + "");
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
		super.draw(canvas);
	}

}
