/*
 * Starts FriendAddSearch from the owning FriendAddActivity on click, with an Intent that carries
 * no extras.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

// 打开添加好友界面点击事件监听器
class AddFriendOpenClickListener implements View.OnClickListener
{
	final FriendAddActivity owner;
	
	AddFriendOpenClickListener(FriendAddActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, FriendAddSearch.class);
		owner.startActivity(intent);
	}
}
