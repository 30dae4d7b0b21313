/*
 * Forwards screen-on and screen-off broadcasts to one ScreenStateListener. setCallback stores the
 * listener, registers ScreenStateReceiver for both actions and reports the current state at once.
 * The receiver then reads the stored callback on each broadcast. release unregisters the receiver.
 */
package com.example.yjzh;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听屏幕点亮、关闭，转给ScreenStateListener。设置回调时先报告当前的屏幕状态。
 */
public class ConnectionManager {
	private final Context context;
	private final ScreenStateReceiver receiver = new ScreenStateReceiver(this);
	ScreenStateListener callback;

	public ConnectionManager(Context context) {
		this.context = context;
	}

	public void setCallback(ScreenStateListener listener) {
		callback = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(receiver, filter);
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// isInteractive gives the state right away, so the listener does not wait for the next
		// broadcast.
		if (powerManager.isInteractive()) {
			callback.onScreenOn();
		} else {
			callback.onScreenOff();
		}
	}

	public void release() {
		try {
			// Any exception is printed and ignored, such as the one thrown when the receiver was
			// never registered.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
