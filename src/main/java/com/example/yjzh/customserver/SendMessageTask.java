/*
 * Rebuilds the payload of a failed message from its type and sends it again off the UI thread,
 * reusing the message's token. It then posts SendMessageResultHandler to the UI thread, which sets
 * state 3 on success or 2 on failure.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

class SendMessageTask implements Runnable {
	final ResendItemClickListener parent;
	private final CustomServiceMessage message;

	SendMessageTask(ResendItemClickListener parent, CustomServiceMessage message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			String type = "";
			String content = "";
			String extra = "";
			// Each type maps to a command code, a content field and an optional extra. Type 2
			// joins thumb path and extra with a comma, and type 3 uses the media id with progress
			// as extra. Type 7 uses the address, with latitude, longitude, description and zone
			// joined by commas as extra.
			switch (message.getMessageType()) {
			case 1:
				type = "0100";
				content = message.getName();
				break;
			case 2:
				type = "0103";
				content = new StringBuilder(String.valueOf(message.getThumbPath())).append(",").append(message.getExtra()).toString();
				break;
			case 3:
				type = "0101";
				content = message.getMediaId();
				extra = new StringBuilder(String.valueOf(message.getProgress())).toString();
				break;
			case 4:
				type = "0104";
				content = message.getFileTag();
				extra = message.getFileLabel();
				break;
			case 5:
				type = "0102";
				content = message.getLocalUrl();
				break;
			case 6:
			case 9:
			case 10:
			case 11:
			// These types keep an empty code and empty content; ResendItemClickListener filters
			// out 6, 9, 10 and 11 before this task is created.
			default:
				break;
			case 7:
				type = "0106";
				content = message.getAddress();
				extra = new StringBuilder(String.valueOf(message.getLatitude())).append(",").append(message.getLongitude()).append(",").append(message.getDescription()).append(",").append(message.getZoneName()).toString();
				break;
			case 8:
				type = "0107";
				content = message.getName();
				extra = message.getRemark();
			}

			PushMessage result = new PushMessage();
			// Group chats send through sendCommandCached with the group's joined ids; one-to-one
			// chats use sendCommandSync. Both calls pass the message's current token.
			if (parent.detail.isGroupChat) {
				result = PushService.sendCommandCached(type, String.valueOf(parent.detail.myUserId), String.valueOf(parent.detail.userId), content, extra, parent.detail.groupInfo.getJoinedIds(), message.getToken());
			} else {
				result = PushService.sendCommandSync(type, String.valueOf(parent.detail.myUserId), String.valueOf(parent.detail.userId), content, extra, message.getToken());
			}

			parent.detail.runOnUiThread(new SendMessageResultHandler(this, result, message));
		} catch (Exception e) {
			e.printStackTrace();
			// An exception passes a failed result that keeps the message's token, so the stored
			// record is still found by a later resend or delete.
			PushMessage failed = new PushMessage();
			failed.setMessage(message.getToken());
			parent.detail.runOnUiThread(new SendMessageResultHandler(this, failed, message));
		}
	}
}
