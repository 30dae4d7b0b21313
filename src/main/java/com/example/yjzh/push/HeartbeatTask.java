/*
 * Timer step: below three probes it raises PushService.retryCount and sends "0999"; from three on
 * it reinitialises push and flags friend and group caches.
 */
package com.example.yjzh.push;

import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.group.GroupCache;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
	
	public void run() {
		if (PushService.retryCount >= 3) {
			PushService.initPush();
			FriendCache.needRefresh = true;
			GroupCache.loadPending=true;
		} else {
			PushService.retryCount++;
			PushService.sendCommandQuick("0999", "", "", "", "");
		}
	}
}
