/*
 * Runnable the alphabetic bar posts on touch up or cancel to hide its hint view, if one is set.
 */
package com.example.yjzh.friend.view;

import android.view.View;

class HideHintTask implements Runnable {

	final FriendQuickAlphabeticBar bar;

	HideHintTask(FriendQuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.hintView != null) {
			bar.hintView.setVisibility(View.INVISIBLE);
		}
	}

}
