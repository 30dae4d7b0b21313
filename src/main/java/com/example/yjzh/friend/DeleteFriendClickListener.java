/*
 * Hands each click to DeleteFriendTask on a new thread, which keeps the network call off the UI
 * thread; every click starts another request.
 */
package com.example.yjzh.friend;

import android.view.View;

// 删除好友点击事件监听器
class DeleteFriendClickListener implements View.OnClickListener
{
	final FriendPersinalInformation owner;
	
	DeleteFriendClickListener(FriendPersinalInformation owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new Thread(new DeleteFriendTask(this)).start();
	}
	
}
