package com.example.yjzh.customserver;

import com.example.yjzh.video.MovieRecorderView_Continuous;
import com.example.yjzh.voice.AudioRecorderManager;

/**
 * Runs on the UI thread. It creates a recorder view and stops and releases it. Then it starts,
 * cancels and releases one take of the getInstance() audio recorder, so both recorders are ready.
 */
class StartRecordingRunnable implements Runnable {
	final DelayedRecorderStarter parent;
	StartRecordingRunnable(DelayedRecorderStarter parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		try {
			MovieRecorderView_Continuous recorderView = new MovieRecorderView_Continuous(parent.detail);
			recorderView.stop();
			recorderView.release();
			AudioRecorderManager audioManager = AudioRecorderManager.getInstance();
			audioManager.beginRecording();
			audioManager.cancelRecording();
			audioManager.releaseRecorder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
