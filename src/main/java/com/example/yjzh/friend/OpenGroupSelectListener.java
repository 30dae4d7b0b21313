/*
 * On each click starts GroupSelectListActivity through the context of the held FriendListView;
 * unlike the group main listener, an exception here is not caught.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.group.GroupSelectListActivity;

/** 类功能描述：打开群选择列表
*/
class OpenGroupSelectListener implements View.OnClickListener {

	final FriendListView activity;

	OpenGroupSelectListener(FriendListView friendListView) {
		this.activity = friendListView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, GroupSelectListActivity.class);
		activity.context.startActivity(intent);
	}

}
