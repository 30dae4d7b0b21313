/*
 * Acts as the recording clock for MovieRecorderView. Each run, while the view is not stopped, adds
 * one to timeCount and mirrors it on the progress bar. When the count equals maxDuration, it posts
 * the finish to the view's thread.
 */
package com.example.yjzh.video;

import java.util.TimerTask;

class MovieRecorderTimerTask extends TimerTask {
    final MovieRecorderView recordView;

    MovieRecorderTimerTask(MovieRecorderView recordView) {
        this.recordView = recordView;
    }

    public void run() {
        if (!this.recordView.isStopped) {
            MovieRecorderView movieRecorderView = this.recordView;
            movieRecorderView.timeCount++;
            this.recordView.progressBar.setProgress(this.recordView.timeCount);
            if (this.recordView.timeCount == this.recordView.maxDuration) {
                this.recordView.post(new MovieRecorderProgressRunnable(this));
            }
        }
    }
}
