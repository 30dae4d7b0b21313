package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

/**
 * Sends text on a worker thread: group chats use sendCommand with the group key, one-to-one chats
 * use sendCommandQuick. An exception still posts the result handler with an empty message.
 */
class SendTextTask implements Runnable {
	final SendClickListener parent;
	private final String text;
	private final CustomServiceMessage message;

	SendTextTask(SendClickListener parent, String text, CustomServiceMessage message) {
		this.parent = parent;
		this.text = text;
		this.message = message;
	}

	@Override
	public void run() {
		PushMessage pm = new PushMessage();
		try {
			if (parent.detail.isGroupChat) {
				pm = PushService.sendSimpleCommand("0100", String.valueOf(parent.detail.myUserId), String.valueOf(parent.detail.userId), text, "", parent.detail.groupInfo.getJoinedIds());
			} else {
				pm = PushService.sendCommandQuick("0100", String.valueOf(parent.detail.myUserId), String.valueOf(parent.detail.userId), text, "");
			}

			parent.detail.runOnUiThread(new SendTextResultHandler(this, pm, message));
		} catch (Exception e) {
			e.printStackTrace();
			parent.detail.runOnUiThread(new SendTextResultHandler(this, pm, message));
		}
	}
}
