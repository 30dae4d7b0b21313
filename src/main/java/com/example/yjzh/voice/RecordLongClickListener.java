package com.example.yjzh.voice;

import android.view.View;

class RecordLongClickListener implements View.OnLongClickListener {
    final AudioRecorderButton recordButton;

    RecordLongClickListener(AudioRecorderButton recordButton) {
        this.recordButton = recordButton;
    }

    /**
     * Sets isLongPressed before starting, so ACTION_UP can tell a hold from a tap. Returning true
     * consumes the long press, so the release that ends the hold does not also click the button.
     */
    public boolean onLongClick(View v) {
        this.recordButton.isLongPressed = true;
        this.recordButton.recorderManager.startRecording();
        if (this.recordButton.finishListener != null) {
            this.recordButton.finishListener.onLongPressStart();
        }
        return true;
    }
}
