/*
 * On each tick (message 1), and only while continuous mode is on, rewrites the button label as the
 * turn-off text plus the elapsed seconds to one decimal, such as 12.3.
 */
package com.example.yjzh.voice;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

class ContinuousTextHandler extends Handler {
    final AudioRecorderButton_Continuous continuousButton;

    ContinuousTextHandler(AudioRecorderButton_Continuous continuousButton) {
        this.continuousButton = continuousButton;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.continuousButton.isContinuous.booleanValue()) {
                    this.continuousButton.setText("关闭连续说话(" + new DecimalFormat("0.0").format((double) this.continuousButton.recordSeconds) + ")");
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
