/*
 * Toggles continuous voice mode on each click. Turning it on keeps the screen awake, starts the
 * first take through startTiming, switches the button to its turn-off label and notifies the
 * finish listener if one is set. Turning it off goes through resetRecording, which reports or
 * discards the take and clears the state.
 */
package com.example.yjzh.voice;

import android.view.View;

class ContinuousButtonClickListener implements View.OnClickListener {
    final AudioRecorderButton_Continuous continuousButton;

    ContinuousButtonClickListener(AudioRecorderButton_Continuous continuousButton) {
        this.continuousButton = continuousButton;
    }

    public void onClick(View v) {
        AudioRecorderButton_Continuous audioRecorderButton_Continuous = this.continuousButton;
        audioRecorderButton_Continuous.isContinuous = Boolean.valueOf(!audioRecorderButton_Continuous.isContinuous.booleanValue());
        if (this.continuousButton.isContinuous.booleanValue()) {
            this.continuousButton.setKeepScreenOn(true);
            this.continuousButton.startTiming();
            this.continuousButton.setText("关闭连续说话");
            if (this.continuousButton.finishListener != null) {
                this.continuousButton.finishListener.onContinuousStarted();
                return;
            }
            return;
        }
        this.continuousButton.resetRecording();
    }
}
