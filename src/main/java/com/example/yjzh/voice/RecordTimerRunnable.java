/*
 * Timer thread for a hold. While isRecording stays true, it adds 0.1 s to recordSeconds every 100
 * ms and sends message 273 to refresh the volume display; reset ends the loop.
 */
package com.example.yjzh.voice;

class RecordTimerRunnable implements Runnable {
    final AudioRecorderButton recordButton;

    RecordTimerRunnable(AudioRecorderButton recordButton) {
        this.recordButton = recordButton;
    }

    public void run() {
        while (this.recordButton.isRecording) {
            try {
                Thread.sleep(100);
                this.recordButton.recordSeconds += 0.1f;
                this.recordButton.handler.sendEmptyMessage(273);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
