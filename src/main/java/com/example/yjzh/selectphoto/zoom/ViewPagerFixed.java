/*
 * Wraps the pager's touch handling so that an IllegalArgumentException from it is printed and
 * swallowed instead of crashing.
 */
package com.example.yjzh.selectphoto.zoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager：页面内多点缩放时ViewPager处理触摸会抛出IllegalArgumentException（pointerIndex out of range），这里忽略该异常
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// After a swallowed exception the event counts as not handled.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Returning false here lets the event go on to the child page, such as a zoomed PhotoView.
		return false;
	}
}
