/*
 * Opens PersonalInformationChange to edit the displayed friend's remark, filled in with the
 * current nickname and given the remark-setting title. Request code 1 identifies the reply in the
 * owner's onActivityResult.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.personal.PersonalInformationChange;

// 备注编辑点击事件监听器
class RemarkEditClickListener implements View.OnClickListener
{
	final FriendPersinalInformation owner;
	
	RemarkEditClickListener(FriendPersinalInformation owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(owner, PersonalInformationChange.class);
		intent.putExtra("content", FriendPersinalInformation.displayedUser.getNickname());
		intent.putExtra("title", "设置备注");
		owner.startActivityForResult(intent, 1);
	}
}
