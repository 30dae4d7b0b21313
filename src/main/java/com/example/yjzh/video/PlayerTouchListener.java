/*
 * Consumes every touch on VideoSuperPlayer by returning true, so the player's own onTouchEvent
 * never runs.
 */
package com.example.yjzh.video;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final VideoSuperPlayer player;

    PlayerTouchListener(VideoSuperPlayer player) {
        this.player = player;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
