/*
 * Acts as the recording clock for MovieRecorderView_Continuous. Each run, while the view is not
 * stopped, adds one to timeCount and shows the new count on the progress bar. On reaching
 * maxDuration, it posts the finish to the view's thread.
 */
package com.example.yjzh.video;

import java.util.TimerTask;

class ContinuousTimerTask extends TimerTask {
    final MovieRecorderView_Continuous continuousView;

    ContinuousTimerTask(MovieRecorderView_Continuous continuousView) {
        this.continuousView = continuousView;
    }

    public void run() {
        if (!this.continuousView.isStopped) {
            MovieRecorderView_Continuous movieRecorderView_Continuous = this.continuousView;
            movieRecorderView_Continuous.timeCount++;
            this.continuousView.progressBar.setProgress(this.continuousView.timeCount);
            // The test is equality, so the finish is posted only on the tick that reaches the
            // limit. For example, with maxDuration 10 it is posted on the tenth tick.
            if (this.continuousView.timeCount == this.continuousView.maxDuration) {
                this.continuousView.post(new ContinuousProgressRunnable(this));
            }
        }
    }
}
