/*
 * Opens the friend search condition screen with request code 1. It passes the current gender,
 * agePosition and schoolName so that screen starts from them.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

// 打开搜索条件界面点击事件监听器
class OpenConditionClickListener implements View.OnClickListener
{
	final FriendSearchList owner;
	
	OpenConditionClickListener(FriendSearchList owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The current conditions go in; FriendSearchList.onActivityResult reads them back.
		Intent intent = new Intent(owner, FriendSearchCondition.class);
		intent.putExtra("gender", owner.gender);
		intent.putExtra("agePosition", owner.agePosition);
		intent.putExtra("schoolName", owner.schoolName);
		owner.startActivityForResult(intent, 1);
	}
}
