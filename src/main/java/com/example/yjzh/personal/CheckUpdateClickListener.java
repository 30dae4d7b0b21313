/*
 * Starts an update check through a new AppUpdater bound to the About screen on every click.
 */
package com.example.yjzh.personal;

import android.view.View;

import com.example.yjzh.bll.AppUpdater;

class CheckUpdateClickListener implements View.OnClickListener {
    final AboutActivity activity;

	CheckUpdateClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AppUpdater(activity).checkUpdate();
	}
}
