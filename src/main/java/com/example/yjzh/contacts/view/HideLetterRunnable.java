/*
 * Posted by QuickAlphabeticBar when a touch ends or is cancelled; hides the bar's letter view if
 * one is attached and visible.
 */
package com.example.yjzh.contacts.view;

import android.view.View;

class HideLetterRunnable implements Runnable {
	final QuickAlphabeticBar bar;

	HideLetterRunnable(QuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.letterView != null) {
			if (bar.letterView.getVisibility() == View.VISIBLE) {
				bar.letterView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
