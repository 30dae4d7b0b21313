/*
 * Runnable posted through runOnUiThread that refreshes the friend tab, then updates the loading
 * bar.
 */
package com.example.yjzh;

/**
 * 在界面线程上刷新好友页签。
 */
class FriendRefreshTask implements Runnable {
	final MainActivity activity;

	FriendRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.friendListView.refresh();
		activity.updateLoading();
	}
}
