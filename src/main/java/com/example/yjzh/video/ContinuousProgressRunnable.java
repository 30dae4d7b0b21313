/*
 * Moves finishRecording from the timer thread onto the view's UI thread once the tick limit is
 * reached.
 */
package com.example.yjzh.video;

class ContinuousProgressRunnable implements Runnable {
    final ContinuousTimerTask timerTask;

    ContinuousProgressRunnable(ContinuousTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        this.timerTask.continuousView.finishRecording();
    }
}
