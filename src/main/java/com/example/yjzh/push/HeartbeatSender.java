/*
 * Runnable that sends command "0900" with four empty fields through PushService.sendCommandQuick.
 */
package com.example.yjzh.push;

class HeartbeatSender implements Runnable {

	public void run() {
		PushService.sendCommandQuick("0900", "", "", "", "");
	}
}
