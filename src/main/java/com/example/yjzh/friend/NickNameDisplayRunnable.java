/*
 * Posted to the UI thread to show the displayed user's new display name in the owner's nickname
 * text view.
 */
package com.example.yjzh.friend;

// 显示昵称的线程
class NickNameDisplayRunnable implements Runnable 
{
	final NickNameUpdateTask task;

	NickNameDisplayRunnable(NickNameUpdateTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.nicknameText.setText(FriendPersinalInformation.displayedUser.getDisplayName());
	}
}
