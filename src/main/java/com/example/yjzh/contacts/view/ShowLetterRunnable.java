/*
 * Posted by QuickAlphabeticBar on touch down; shows the bar's letter view if one is attached and
 * currently invisible.
 */
package com.example.yjzh.contacts.view;

import android.view.View;

class ShowLetterRunnable implements Runnable {
	final QuickAlphabeticBar bar;

	ShowLetterRunnable(QuickAlphabeticBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.letterView != null) {
			if (bar.letterView.getVisibility() == View.INVISIBLE) {
				bar.letterView.setVisibility(View.VISIBLE);
			}
		}
	}
}
