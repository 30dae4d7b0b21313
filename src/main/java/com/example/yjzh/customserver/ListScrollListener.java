/*
 * Drives history loading, image loading and the unread banner from the message list's scrolling.
 */
package com.example.yjzh.customserver;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final CustomServiceListDetail detail;

	ListScrollListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		try {
			switch (scrollState) {
			// When scrolling stops, reaching the top loads older history. Images then load for the
			// visible rows plus three on each side: if rows 5 to 12 are visible, rows 2 to 15
			// load. Near the top, start can go below zero.
			case 0:
				if (view.getFirstVisiblePosition() == 0) {
					detail.loadMoreHistory();
				}
				int start = detail.messageList.getFirstVisiblePosition() - 3;
				int end = detail.messageList.getLastVisiblePosition() + 3;
				detail.photoHelper.loadRange(start, end);
				detail.photoHelper.idle = true;
				detail.refreshMessageList();
				break;
			case 1:
			// Touch scrolling and flinging clear photoHelper.idle.
			case 2:
				detail.photoHelper.idle = false;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		try {
			// With more than 10 unread, the banner hides once the first unread row reaches the
			// top; with 50 items and 15 unread, that happens at row 35.
			if (detail.unreadCount > 10 && totalItemCount > detail.unreadCount
					&& firstVisibleItem == totalItemCount - detail.unreadCount) {
				detail.unreadText.setVisibility(8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
