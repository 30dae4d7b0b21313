/*
 * On each click starts the FriendSearchList screen, using the context field of the held
 * FriendListView both to build the intent and to launch it.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

/** 类功能描述：打开好友搜索列表
*/
class OpenFriendSearchListener implements View.OnClickListener {

	final FriendListView activity;

	OpenFriendSearchListener(FriendListView friendListView) {
		this.activity = friendListView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, FriendSearchList.class);
		activity.context.startActivity(intent);
	}

}
