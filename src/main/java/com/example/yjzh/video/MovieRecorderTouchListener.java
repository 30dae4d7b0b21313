/*
 * Maps touches on MovieRecorderView. ACTION_DOWN calls prepareRecording. ACTION_UP calls
 * startRecording when timeCount is under 2 and finishRecording otherwise. Returning false leaves
 * the event unconsumed.
 */
package com.example.yjzh.video;

import android.view.MotionEvent;
import android.view.View;

class MovieRecorderTouchListener implements View.OnTouchListener {
    final MovieRecorderView recordView;

    MovieRecorderTouchListener(MovieRecorderView recordView) {
        this.recordView = recordView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.recordView.prepareRecording();
                break;
            case 1:
                if (this.recordView.timeCount < 2) {
                    this.recordView.startRecording();
                    break;
                }
                this.recordView.finishRecording();
                break;
        }
        return false;
    }
}
