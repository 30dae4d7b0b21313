/*
 * Opens FriendAddActivity on top of the owning FriendSearchList when the bound view is clicked,
 * passing no extras.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

// 添加好友点击事件监听器
class AddFriendClickListener implements View.OnClickListener
{
	final FriendSearchList owner;
	
	AddFriendClickListener(FriendSearchList owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, FriendAddActivity.class);
		owner.startActivity(intent);
	}
}
