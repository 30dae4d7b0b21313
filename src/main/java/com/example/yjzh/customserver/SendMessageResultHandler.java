package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;

/**
 * Applies a resend result on the UI thread.
 */
class SendMessageResultHandler implements Runnable {
	final SendMessageTask parent;
	private final PushMessage result;
	private final CustomServiceMessage message;

	SendMessageResultHandler(SendMessageTask parent, PushMessage result, CustomServiceMessage message) {
		this.parent = parent;
		this.result = result;
		this.message = message;
	}

	@Override
	public void run() {
		// Success sets state 3 and stores the server token, id and timestamp. Failure sets state 2
		// so the message can be resent, and a DELETE receiver also hides it and marks it in the
		// store as sent to a non-friend.
		if (result.getEnabled()) {
			message.setSendState(3);
			message.setToken(result.getSender());
			message.setMessageId(result.getSubject());
			message.setTimestamp(result.getTimestamp());
		} else {
			message.setSendState(2);
			message.setToken(result.getMessage());
			if ("DELETE".equals(result.getReceiver())) {
				message.setVisible(false);
				parent.parent.detail.messageStore.markNotFriend(result.getMessage());
			}
		}

		parent.parent.detail.rebuildAdapter();
	}
}
