/*
 * Timer-thread tick that moves its work to the UI thread, because CountdownTick updates views.
 */
package com.example.yjzh.load;

import java.util.TimerTask;

/**
 * 设置定时器  控制页面跳转 LOGIN页面
 *
 */
class CountdownTask extends TimerTask {

	final ADActivity activity;

	CountdownTask(ADActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new CountdownTick(this));
	}

}
