/*
 * Runnable posted through runOnUiThread that refreshes the conversation list with the given
 * removeAll flag, then updates the loading bar.
 */
package com.example.yjzh;

/**
 * 好友或群载入后，在界面线程上刷新会话列表。
 */
class CustomServiceRefreshTask implements Runnable {
	final MainActivity activity;
	private final boolean removeAll;

	CustomServiceRefreshTask(MainActivity activity, boolean removeAll) {
		this.activity = activity;
		this.removeAll = removeAll;
	}

	@Override
	public void run() {
		activity.customServiceList.refresh(removeAll);
		activity.updateLoading();
	}
}
