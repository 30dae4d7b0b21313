/*
 * Loads older pages until the first unread message is present, then scrolls to it and hides the
 * unread banner.
 */
package com.example.yjzh.customserver;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	LoadMoreClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		try {
			// Load enough pages of 20 to reach the first unread message
			int count = (detail.unreadCount - 20) / 20 + 1;
			for (int i = 0; i < count; i++) {
				detail.loadMoreHistory();
			}
			detail.messageList.setSelection(detail.messages.size() - detail.unreadCount);
			detail.unreadText.setVisibility(8);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
