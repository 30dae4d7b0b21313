/*
 * Drives a press-and-hold take on MovieRecorderView_Continuous. ACTION_DOWN (0) starts recording.
 * ACTION_UP (1) finishes the take, or stops and hides it when timeCount is below 2.
 */
package com.example.yjzh.video;

import android.view.MotionEvent;
import android.view.View;

class ContinuousTouchListener implements View.OnTouchListener {
    final MovieRecorderView_Continuous continuousView;

    ContinuousTouchListener(MovieRecorderView_Continuous continuousView) {
        this.continuousView = continuousView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                this.continuousView.startRecording();
                break;
            case 1:
                // A release at timeCount 0 or 1 counts as too short to keep.
                if (this.continuousView.timeCount < 2) {
                    this.continuousView.stopRecordingAndHide();
                    break;
                }
                this.continuousView.finishRecording();
                break;
        }
        // Returns false, so the event is not consumed here.
        return false;
    }
}
