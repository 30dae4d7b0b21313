/*
 * Toggles faceLayout against the soft keyboard for the chat input. Opening the panel hides the
 * keyboard; closing it also hides selectLayout and shows the keyboard.
 */
package com.example.yjzh.customserver;

import android.view.View;

class EmojiToggleClickListener implements View.OnClickListener {
	final CustomServiceListDetail detail;

	EmojiToggleClickListener(CustomServiceListDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		try {
			// 8 is View.GONE and 0 is View.VISIBLE; the 80 ms sleep blocks the UI thread between
			// hiding the keyboard and showing the panel.
			if (detail.faceLayout.getVisibility() == 8) {
				detail.inputMethodManager.hideSoftInputFromWindow(detail.inputEdit.getWindowToken(), 0);
				try {
					Thread.sleep(80L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				detail.faceLayout.setVisibility(0);
			} else {
				detail.faceLayout.setVisibility(8);
				detail.selectLayout.setVisibility(8);
				detail.inputMethodManager.showSoftInput(detail.inputEdit, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
