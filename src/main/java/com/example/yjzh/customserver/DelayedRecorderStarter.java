/*
 * Waits one second on the calling thread, so it must run off the UI thread, then posts
 * StartRecordingRunnable to the UI thread.
 */
package com.example.yjzh.customserver;

import android.os.SystemClock;

class DelayedRecorderStarter implements Runnable {
	final CustomServiceListDetail detail;
	DelayedRecorderStarter(CustomServiceListDetail detail) {
		this.detail = detail;
	}
	@Override
	public void run() {
		SystemClock.sleep(1000L);
		detail.runOnUiThread(new StartRecordingRunnable(this));
	}
}
