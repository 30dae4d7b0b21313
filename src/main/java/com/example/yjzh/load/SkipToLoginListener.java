/*
 * Click handler for skipping the guide pages; it does the same as the guide login button, starting
 * the Login activity and finishing the guide activity so it leaves the back stack.
 */
package com.example.yjzh.load;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.accounts.Login;

/**
 * 跳过引导页的单击事件
 * 
 */
class SkipToLoginListener implements View.OnClickListener {

	final YinDaoActivity activity;

	SkipToLoginListener(YinDaoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击后跳转到登录界面，并关闭引导页
	 */
	@Override
	public void onClick(View arg0) {

		Intent intent = new Intent();
		intent.setClass(activity, Login.class);
		activity.startActivity(intent);
		activity.finish();

	}
}
