/*
 * Draws one dot for each ViewPager page, centred horizontally, and fills the dot of the current
 * page. setViewPager installs this view as the pager's page change listener. It tracks the
 * selected page so it can redraw. Every page event is also forwarded to the optional listener from
 * setOnPageChangeListener, because the pager keeps only this one listener.
 */
package com.example.yjzh.customserver.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * @Description: 表情分页的圆点指示器，当前页为实心圆
 * 
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	/**
	 * 翻页事件转给的监听器
	 */
	private ViewPager.OnPageChangeListener listener;
	private int currentPage = 0;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A radius of 3 dp in pixels, for example 6 px at density 2.
		radius = 3 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.GRAY);
		strokePaint.setColor(Color.LTGRAY);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Replaces any listener already set on the pager; other code should register through
		// setOnPageChangeListener.
		viewPager.setOnPageChangeListener(this);
		// Starts from the pager's current page.
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with an adapter is set.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Dot centres are 4 radii apart. Example: width 300, radius 6 and 5 pages give gap 24 and
		// left = (300 - 96) / 2 = 102, so centres are at 102, 126, 150, 174 and 198.
		float gap = radius * 4;
		float left = (getWidth() - gap * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + gap * i, y, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
