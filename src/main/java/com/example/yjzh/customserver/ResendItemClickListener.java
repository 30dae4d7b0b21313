/*
 * Resends a failed message when its row is tapped, using a worker thread running SendMessageTask.
 */
package com.example.yjzh.customserver;

import android.view.View;
import android.widget.AdapterView;

class ResendItemClickListener implements AdapterView.OnItemClickListener {
	final CustomServiceListDetail detail;

	ResendItemClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			// The row position indexes messages directly, so list positions must line up
			// one-to-one with the messages list.
			CustomServiceMessage msg = (CustomServiceMessage) detail.messages.get(position);
			// Only the user's own messages in state 2 qualify, and types 6, 9, 10 and 11 are never
			// resent. State 1 marks the row as sending until the result arrives.
			if (msg.getSendState() == 2 && msg.isSentByMe() && msg.getMessageType() != 6 && msg.getMessageType() != 9
					&& msg.getMessageType() != 10 && msg.getMessageType() != 11) {
				msg.setSendState(1);
				detail.rebuildAdapter();
				new Thread(new SendMessageTask(this, msg)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
