package com.example.yjzh.customserver;

import com.example.yjzh.video.MovieRecorderView_Continuous;
import com.example.yjzh.voice.AudioRecorderManager;

/**
 * Runs on the UI thread. It creates a recorder view and stops and releases it. Then it stops any
 * take of the getInstance() audio recorder and the chat's voice playback, and releases the recorder.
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
			audioManager.stopRecord();
			parent.detail.messageAdapter.stopPlayback();
			audioManager.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
