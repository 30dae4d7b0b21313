/*
 * Click listener bound to one fixed tab index that calls showTab with it, so the index must be a
 * valid tab position.
 */
package com.example.yjzh;

import android.view.View;

/**
 * 点击底部页签。
 */
class MainTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final int index;

	MainTabClickListener(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(index);
	}
}
