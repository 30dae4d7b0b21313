/*
 * Keeps the newest message in view while the soft keyboard is open, checked on each global layout
 * pass.
 */
package com.example.yjzh.customserver;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CustomServiceListDetail detail;

	KeyboardLayoutListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onGlobalLayout() {
		try {
			// A large height difference means the soft keyboard is shown
			int deltaHeight = detail.rootLayout.getRootView().getHeight() - detail.rootLayout.getHeight();
			// The threshold is 100 pixels; selecting position messages.size() scrolls the list to
			// its end.
			if (deltaHeight > 100) {
				detail.messageList.setSelection(detail.messages.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
