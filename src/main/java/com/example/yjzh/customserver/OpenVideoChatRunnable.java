/*
 * Runs on the UI thread with CheckFriendTask's answer. If the users are friends, it opens
 * SingleVidoeChatActivity as the sending side toward the chat's user; otherwise it shows a toast.
 * Exceptions, such as from starting the activity, are only logged.
 */
package com.example.yjzh.customserver;

import android.content.Intent;

import com.example.yjzh.customserver.video.SingleVidoeChatActivity;

class OpenVideoChatRunnable implements Runnable {
	final CheckFriendTask parent;
	private final boolean isFriend;

	OpenVideoChatRunnable(CheckFriendTask parent, boolean isFriend) {
		this.parent = parent;
		this.isFriend = isFriend;
	}

	@Override
	public void run() {
		try {
			if (isFriend) {
				Intent intent = new Intent(parent.parent.detail, SingleVidoeChatActivity.class);
				intent.putExtra("isSendVideo", true);
				intent.putExtra("toUserId", new StringBuilder(String.valueOf(parent.parent.detail.userId)).toString());
				parent.parent.detail.startActivity(intent);
			} else {
				parent.parent.detail.showToastOnActivity("对方未添加你为好友");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
