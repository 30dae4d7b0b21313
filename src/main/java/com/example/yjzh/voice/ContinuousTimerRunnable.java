/*
 * Counts time for a continuous take on its own thread. Every 100 ms it adds 0.1 to recordSeconds
 * and asks for a label refresh. At 60 seconds it stops itself and asks the stop handler to finish.
 */
package com.example.yjzh.voice;

class ContinuousTimerRunnable implements Runnable {
    final AudioRecorderButton_Continuous continuousButton;

    ContinuousTimerRunnable(AudioRecorderButton_Continuous continuousButton) {
        this.continuousButton = continuousButton;
    }

    public void run() {
        while (this.continuousButton.isTiming) {
            try {
                Thread.sleep(100);
                this.continuousButton.recordSeconds += 0.1f;
                this.continuousButton.textHandler.sendEmptyMessage(1);
                // Float steps drift, so the limit is a >= test rather than equality.
                if (this.continuousButton.recordSeconds >= 60.0f) {
                    this.continuousButton.isTiming = false;
                    this.continuousButton.stopHandler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
