/*
 * Click listener that starts the given activity class from the main screen.
 */
package com.example.yjzh;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.contacts.CompanyContactsList;

/**
 * 主界面上的按钮，打开对应的界面；公司通讯录从第一级打开。
 */
class OpenScreenClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final Class<?> screen;

	OpenScreenClickListener(MainActivity activity, Class<?> screen) {
		this.activity = activity;
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, screen);
		// Only the company contacts screen gets a treeID extra. It is set to the root id "0", so
		// the screen opens at the first level; other screens start with no extras.
		if (screen == CompanyContactsList.class) {
			intent.putExtra("treeID", MainActivity.COMPANY_ROOT_TREE_ID);
		}
		activity.startActivity(intent);
	}
}
