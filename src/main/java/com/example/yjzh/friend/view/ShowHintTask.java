/*
 * Runnable the alphabetic bar posts on touch down to make its hint view visible, if one is set.
 */
package com.example.yjzh.friend.view;

import android.view.View;

class ShowHintTask implements Runnable {

	final FriendQuickAlphabeticBar bar;

	ShowHintTask(FriendQuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.hintView != null) {
			bar.hintView.setVisibility(View.VISIBLE);

		}
	}

}
