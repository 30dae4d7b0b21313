package com.example.yjzh.load;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.accounts.Login;

/**
 * Handles a click on the skip text by opening Login at once. The countdown timer is then stopped
 * by ADActivity's onDestroy.
 */
class SkipAdListener implements View.OnClickListener {

	final ADActivity activity;

	SkipAdListener(ADActivity a) {
		activity = a;
	}

	/**
	 * 直接跳到Login
	 */
	@Override
	public void onClick(View view) {
		Intent i = new Intent();
		i.setClass(activity, Login.class);
		activity.startActivity(i);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

}
