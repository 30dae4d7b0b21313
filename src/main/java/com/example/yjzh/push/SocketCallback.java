/*
 * Screen listener for push: screen on takes the wake lock and reconnects when the socket is null
 * or unconnected; screen off releases the lock.
 */
package com.example.yjzh.push;

import com.example.yjzh.ScreenStateListener;

class SocketCallback implements ScreenStateListener {
	final PushService service;

	SocketCallback(PushService service) {
		this.service = service;
	}
	
	
	public void onScreenOn() {
		PushService.acquireWakeLock();

		try {
			if (PushService.socket == null || !PushService.socket.isConnected())
				PushService.initPush();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	
	public void onScreenOff() {
		PushService.releaseWakeLock();
	}
}
