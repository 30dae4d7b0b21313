/*
 * Click handler for the guide page's login button; it opens the Login activity and then finishes
 * the guide activity, so pressing back from login does not return to the guide.
 */
package com.example.yjzh.load;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.accounts.Login;

/**
 * 为引导页的登入按钮添加单击事件
 * 
 */
class GuideLoginListener implements View.OnClickListener {

	final YinDaoActivity activity;

	GuideLoginListener(YinDaoActivity activity) {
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
