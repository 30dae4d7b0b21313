package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;

class SendFileResultHandler implements Runnable {
	final SendFileTask parent;
	private final PushMessage result;
	private final CustomServiceMessage message;

	SendFileResultHandler(SendFileTask parent, PushMessage result, CustomServiceMessage message) {
		this.parent = parent;
		this.result = result;
		this.message = message;
	}

	@Override
	public void run() {
		// Success also stores the returned extra as the source name, which InsertCollectionTask
		// sends for type 5.
		if (result.getEnabled()) {
			message.setSendState(3);
			message.setToken(result.getSender());
			message.setMessageId(result.getSubject());
			message.setTimestamp(result.getTimestamp());
			message.setSourceName(result.getExtra());
		} else {
			message.setSendState(2);
			message.setToken(result.getMessage());
			// Failure keeps state 2 so the row can be resent. A DELETE receiver hides it and marks
			// it in the store as sent to a non-friend.
			if ("DELETE".equals(result.getReceiver())) {
				message.setVisible(false);
				parent.parent.detail.messageStore.markNotFriend(result.getMessage());
			}
		}

		parent.parent.detail.refreshMessageList();
	}
}
