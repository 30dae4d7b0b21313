/*
 * UI-thread countdown step. For example, skipCountdown 3 shows 3, 2 and 1 on three ticks, and the
 * fourth tick, at 0, opens Login.
 */
package com.example.yjzh.load;

import android.content.Intent;

import com.example.yjzh.accounts.Login;

class CountdownTick implements Runnable {

	final CountdownTask task;

	CountdownTick(CountdownTask t) {
		task = t;
	}

	@Override
	public void run() {
		try {
			if (task.activity.skipCountdown > 0) {
				task.activity.skipText.setText("点击跳过(" + task.activity.skipCountdown + "秒)");
				task.activity.skipCountdown--;
			} else {
				Intent intent = new Intent();
				intent.setClass(task.activity, Login.class);
				task.activity.startActivity(intent);
				task.activity.finish();
				// Cancelling the timer stops any further ticks from running after the jump.
				task.activity.timer.cancel();
				task.activity.overridePendingTransition(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
