/*
 * UI-thread task posted by SplashDelayTask after its one-second sleep. It opens Login, finishes
 * Load and suppresses the transition animation.
 */
package com.example.yjzh.load;

import android.content.Intent;

import com.example.yjzh.accounts.Login;

/**
 * 页面跳转
 *
 */
class LoginJumpTask implements Runnable {
	final SplashDelayTask delayTask;

	LoginJumpTask(SplashDelayTask delayTask) {
		this.delayTask = delayTask;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(delayTask.load, Login.class);
		
		delayTask.load.startActivity(intent);
		delayTask.load.finish();
		delayTask.load.overridePendingTransition(0, 0);
	}
}
