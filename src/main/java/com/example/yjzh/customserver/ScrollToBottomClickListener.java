/*
 * Scrolls to the first unread row, at index messages.size() minus unreadCount, and hides the
 * unread banner.
 */
package com.example.yjzh.customserver;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	ScrollToBottomClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.messageList.setSelection(detail.messages.size() - detail.unreadCount);
		detail.unreadText.setVisibility(8);
	}
}
