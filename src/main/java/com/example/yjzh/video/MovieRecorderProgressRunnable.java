/*
 * Moves finishRecording from the timer thread onto the MovieRecorderView's UI thread once the
 * limit is reached.
 */
package com.example.yjzh.video;

class MovieRecorderProgressRunnable implements Runnable {
    final MovieRecorderTimerTask timerTask;

    MovieRecorderProgressRunnable(MovieRecorderTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        this.timerTask.recordView.finishRecording();
    }
}
