/*
 * Toggles continuous video mode on a MovieRecorderView_Continuous with each click. The new
 * restartPending value picks between starting a take and calling onRecordReleased.
 */
package com.example.yjzh.video;

import android.view.View;

class ContinuousClickListener implements View.OnClickListener {
    final MovieRecorderView_Continuous continuousView;

    ContinuousClickListener(MovieRecorderView_Continuous continuousView) {
        this.continuousView = continuousView;
    }

    public void onClick(View v) {
        this.continuousView.restartPending = !this.continuousView.restartPending;
        if (this.continuousView.restartPending) {
            // While the mode is on, the button shows the turn-off label ("turn off continuous
            // video").
            this.continuousView.startButton.setText("关闭连续视频");
            this.continuousView.startRecording();
            this.continuousView.setKeepScreenOn(true);
            return;
        }
        this.continuousView.onRecordReleased();
    }
}
