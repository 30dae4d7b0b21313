/*
 * On each click starts GroupMainActivity through the context field of the held FriendListView.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.group.GroupMainActivity;

/** 类功能描述：打开群组主页
*/
class OpenGroupMainListener implements View.OnClickListener {

	final FriendListView activity;

	OpenGroupMainListener(FriendListView friendListView) {
		this.activity = friendListView;
	}

	@Override
	public void onClick(View v) {
		// Any exception from building or starting the intent is printed and dropped, so the tap
		// then does nothing visible.
		try {
			Intent intent = new Intent(activity.context, GroupMainActivity.class);
			activity.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
