/*
 * A LinearLayout that overrides onInterceptTouchEvent only to return LinearLayout's own decision.
 * Touch interception therefore works as in a plain LinearLayout.
 */
package com.example.yjzh.friend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FriendSlidingLinearLayout extends LinearLayout {


	public FriendSlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		return super.onInterceptTouchEvent(ev);
	}

}
