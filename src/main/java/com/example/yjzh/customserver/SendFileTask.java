package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

/**
 * Sends the local path of a type 5 message with code 0102, and group chats add the group key. An
 * exception still posts the result handler with an empty message.
 */
class SendFileTask implements Runnable {
	final MediaSelectCallback parent;
	private final String filePath;
	private final CustomServiceMessage message;

	SendFileTask(MediaSelectCallback parent, String filePath, CustomServiceMessage message) {
		this.parent = parent;
		this.filePath = filePath;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			PushMessage pm = new PushMessage();
			if (parent.detail.isGroupChat) {
				pm = PushService.sendSimpleCommand("0102", String.valueOf(parent.detail.myUserId), String.valueOf(parent.detail.userId), filePath, "", parent.detail.groupInfo.getJoinedIds());
			} else {
				pm = PushService.sendCommandQuick("0102", String.valueOf(parent.detail.myUserId), String.valueOf(parent.detail.userId), filePath, "");
			}

			parent.detail.runOnUiThread(new SendFileResultHandler(this, pm, message));
		} catch (Exception e) {
			e.printStackTrace();
			parent.detail.runOnUiThread(new SendFileResultHandler(this, new PushMessage(), message));
		}
	}
}
