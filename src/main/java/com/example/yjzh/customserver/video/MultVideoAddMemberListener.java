/*
 * When clicked, opens the member picker for the current group in add mode and waits for its result
 * under request code 2.
 */
package com.example.yjzh.customserver.video;

import android.content.Intent;
import android.view.View;

//执行添加成员操作
class MultVideoAddMemberListener implements View.OnClickListener
{
    final MultVidoeChatActivity activity;
	MultVideoAddMemberListener(MultVidoeChatActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
			Intent intent = new Intent(activity, MultSelectMemberActivity.class);
			intent.putExtra("groupid", activity.group.getUserId());
			intent.putExtra("isAddFriend", true);
			activity.startActivityForResult(intent, 2);
		
	}

}
