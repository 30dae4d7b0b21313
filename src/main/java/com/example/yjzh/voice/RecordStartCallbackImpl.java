/*
 * Turns the manager's start event into message 272 on the button's handler, which then shows the
 * dialog and starts timing.
 */
package com.example.yjzh.voice;

class RecordStartCallbackImpl implements RecordStateListener {
    final AudioRecorderButton recordButton;

    RecordStartCallbackImpl(AudioRecorderButton recordButton) {
        this.recordButton = recordButton;
    }

    public void onRecordStarted() {
        this.recordButton.handler.sendEmptyMessage(272);
    }
}
