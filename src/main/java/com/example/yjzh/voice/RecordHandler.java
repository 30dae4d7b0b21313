/*
 * Does the hold-to-record button's UI work on its Looper thread. Message 272 shows the dialog and
 * starts the timer thread. Message 273 passes the manager's current volume level to the dialog.
 * Message 274 dismisses the dialog.
 */
package com.example.yjzh.voice;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {
    final AudioRecorderButton recordButton;

    RecordHandler(AudioRecorderButton recordButton) {
        this.recordButton = recordButton;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 272:
                this.recordButton.recorder.show();
                // Set before the thread starts, so its loop runs.
                this.recordButton.isRecording = true;
                this.recordButton.recordSeconds = 0.0f;
                new Thread(this.recordButton.timerRunnable).start();
                break;
            case 273:
                this.recordButton.recorder.setVolumeLevel(this.recordButton.recorderManager.getVolumeLevel(7));
                break;
            case 274:
                this.recordButton.recorder.dismiss();
                break;
        }
        super.handleMessage(msg);
    }
}
