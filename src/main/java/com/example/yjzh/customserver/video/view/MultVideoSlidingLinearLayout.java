/*
 * A LinearLayout whose touch interception defers entirely to the superclass, so it intercepts
 * exactly as a plain LinearLayout would.
 */
package com.example.yjzh.customserver.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MultVideoSlidingLinearLayout
        extends LinearLayout {
    /**
     * Only the XML-inflation constructor exists, so it can't be created from a Context alone.
     */
    public MultVideoSlidingLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        return super.onInterceptTouchEvent(paramMotionEvent);
    }
}
