/*
 * Runnable posted by setNewFriendNotice that carries the show flag to showNewFriendNotice on the
 * UI thread.
 */
package com.example.yjzh;

/**
 * 在界面线程上显示或隐藏新朋友提示。
 */
class NewFriendNoticeTask implements Runnable {
	final MainActivity activity;
	private final boolean show;

	NewFriendNoticeTask(MainActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void run() {
		activity.showNewFriendNotice(show);
	}
}
