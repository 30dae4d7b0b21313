/*
 * Finishes the FriendSearchList screen on click without setting any result code.
 */
package com.example.yjzh.friend;

import android.view.View;

// 关闭列表点击事件
class CloseListClickListener implements View.OnClickListener
{
	final FriendSearchList owner;
	
	CloseListClickListener(FriendSearchList owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}
}
