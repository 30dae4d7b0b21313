/*
 * Broadcast receiver that maps each screen-on or screen-off action to the matching method of the
 * manager's current callback; other actions are ignored.
 */
package com.example.yjzh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到屏幕点亮、关闭的广播。
 */
class ScreenStateReceiver extends BroadcastReceiver {
	final ConnectionManager manager;

	ScreenStateReceiver(ConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			// setCallback stores the callback before it registers this receiver.
			manager.callback.onScreenOn();
		} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			manager.callback.onScreenOff();
		}
	}
}
