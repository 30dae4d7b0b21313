/*
 * On message 272, marks the button as timing, zeroes recordSeconds and starts
 * ContinuousTimerRunnable on a new thread. Other codes only reach the base handler.
 */
package com.example.yjzh.voice;

import android.os.Handler;
import android.os.Message;

class ContinuousStartHandler extends Handler {
    final AudioRecorderButton_Continuous continuousButton;

    ContinuousStartHandler(AudioRecorderButton_Continuous continuousButton) {
        this.continuousButton = continuousButton;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 272:
                // Must be true before the thread starts, or its loop would exit at once.
                this.continuousButton.isTiming = true;
                this.continuousButton.recordSeconds = 0.0f;
                new Thread(this.continuousButton.timerRunnable).start();
                break;
        }
        super.handleMessage(msg);
    }
}
