/*
 * Finishes the profile screen without setting a result itself, so an earlier setResult, such as
 * after a nickname edit, still stands.
 */
package com.example.yjzh.friend;

import android.view.View;

// 返回按钮点击事件
class FriendPersonalBackClickListener implements View.OnClickListener
{
	final FriendPersinalInformation owner;
	
	FriendPersonalBackClickListener(FriendPersinalInformation owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}
}
