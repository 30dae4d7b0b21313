/*
 * Connectivity receiver registered by MainActivity. On each broadcast it shows the chat list
 * header when there is no active network and hides it otherwise.
 */
package com.example.yjzh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 收到网络变化的广播：没有网络时消息页签显示网络不可用的提示，网络恢复后隐藏。
 */
class NetworkStateReceiver extends BroadcastReceiver {
	final MainActivity activity;

	NetworkStateReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is connected.
		activity.customServiceList.setHeaderVisible(manager.getActiveNetworkInfo() == null);
	}
}
