/*
 * Passes the helper's start event to the button's startHandler as message 272, so timing begins on
 * that handler's Looper thread.
 */
package com.example.yjzh.voice;

class ContinuousStartCallbackImpl implements RecordCallback {
    final AudioRecorderButton_Continuous continuousButton;

    ContinuousStartCallbackImpl(AudioRecorderButton_Continuous continuousButton) {
        this.continuousButton = continuousButton;
    }

    public void onRecordStarted() {
        this.continuousButton.startHandler.sendEmptyMessage(272);
    }
}
