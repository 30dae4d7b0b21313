/*
 * On each click starts the FriendAddSearch screen, using the held FriendNewActivity both as the
 * intent's context and as the launcher.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

/** 类功能描述：打开好友搜索
*/
class OpenFriendAddSearchListener implements View.OnClickListener {

	final FriendNewActivity activity;

	OpenFriendAddSearchListener(FriendNewActivity friendNewActivity) {
		this.activity = friendNewActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FriendAddSearch.class);
		activity.startActivity(intent);
	}
}
