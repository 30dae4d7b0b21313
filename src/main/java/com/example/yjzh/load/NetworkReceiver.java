/*
 * Re-checks the network on every connectivity broadcast. Whenever the state is non-zero, it shows
 * the loading layout, restarts the animation and reruns startBackgroundTasks, whose intro fetch is
 * skipped once introJson is filled.
 */
package com.example.yjzh.load;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;

/**
 * 负责监听网络状态，网络可用时重新开始加载。
 *
 */
class NetworkReceiver extends BroadcastReceiver {

	final Load load;

	NetworkReceiver(Load load) {
		this.load = load;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
				load.checkNetworkState();
				if (load.networkState != 0) {
					load.loadingLayout.setVisibility(View.VISIBLE);
					load.startSplashAnimation();
					load.startBackgroundTasks();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
