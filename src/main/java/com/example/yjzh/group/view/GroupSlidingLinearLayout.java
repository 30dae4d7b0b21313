/*
 * LinearLayout whose touch-interception hook defers to the default LinearLayout behaviour, so
 * touch dispatch is unchanged.
 */
package com.example.yjzh.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GroupSlidingLinearLayout extends  LinearLayout{

	public GroupSlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		 
		return super.onInterceptTouchEvent(ev);
	}

	
}
