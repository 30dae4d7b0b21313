package com.example.yjzh.load;

import android.os.SystemClock;

/**
 * Worker task that keeps the splash visible for one second, then posts LoginJumpTask to the UI
 * thread.
 */
class SplashDelayTask implements Runnable {
	final Load load;

	SplashDelayTask(Load load) {
		this.load = load;
	}

	@Override
	public void run() {
		SystemClock.sleep(1000);
		load.runOnUiThread(new LoginJumpTask(this));
	}
}
