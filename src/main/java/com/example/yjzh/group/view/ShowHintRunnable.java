/*
 * Posted by the alphabet bar on touch down to show its letter overlay, if one is attached.
 */
package com.example.yjzh.group.view;

import android.view.View;

class ShowHintRunnable implements Runnable {
	final GroupQuickAlphabeticBar bar;

	ShowHintRunnable(GroupQuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.overlay != null) {
			bar.overlay.setVisibility(View.VISIBLE);

		}

	}
}
