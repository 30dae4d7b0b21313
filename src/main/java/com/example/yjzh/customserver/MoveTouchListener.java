/*
 * Swallows finger-move events on its view by returning true for ACTION_MOVE. Downs, ups and all
 * other actions return false and reach the view as usual.
 */
package com.example.yjzh.customserver;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements View.OnTouchListener {
    final CustomServiceListDetail detail;

    MoveTouchListener(CustomServiceListDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }

        return false;
    }
}
