/*
 * Posted by the alphabet bar on lift or cancel to hide its letter overlay, if one is attached.
 */
package com.example.yjzh.group.view;

import android.view.View;

class HideHintRunnable implements Runnable {
	final GroupQuickAlphabeticBar bar;

	HideHintRunnable(GroupQuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.overlay != null) {
			bar.overlay.setVisibility(View.INVISIBLE);

		}

	}
}
