/*
 * Receives the 60-second limit from ContinuousTimerRunnable as message 1 and runs finishRecording
 * on this handler's Looper thread instead of the timer thread.
 */
package com.example.yjzh.voice;

import android.os.Handler;
import android.os.Message;

class ContinuousStopHandler extends Handler {
    final AudioRecorderButton_Continuous continuousButton;

    ContinuousStopHandler(AudioRecorderButton_Continuous continuousButton) {
        this.continuousButton = continuousButton;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.continuousButton.finishRecording();
                break;
        }
        super.handleMessage(msg);
    }
}
