/*
 * Runs on the UI thread after a friend request to redraw the host's list adapter.
 */
package com.example.yjzh.friend.apply;

class NotifyAdapterTask implements Runnable {
	final ApplyFriendTask2 applyTask;

	NotifyAdapterTask(ApplyFriendTask2 task) {
		this.applyTask = task;
	}

	@Override
	public void run() {
		applyTask.host.holder.adapter.notifyDataSetChanged();
	}
}
