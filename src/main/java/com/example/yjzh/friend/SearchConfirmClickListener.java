/*
 * Returns the chosen filters to the calling activity. The gender code, age option index and school
 * name go in as extras with RESULT_OK, then the screen finishes; schoolName is empty after row 0
 * was picked.
 */
package com.example.yjzh.friend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// 搜索确认点击事件
class SearchConfirmClickListener implements View.OnClickListener
{
	final FriendSearchCondition owner;
	
	SearchConfirmClickListener(FriendSearchCondition owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Intent data = new Intent();
		data.putExtra("gender", owner.gender);
		data.putExtra("agePosition", owner.agePosition);
		data.putExtra("schoolName", owner.schoolName);
		
		owner.setResult(Activity.RESULT_OK, data);
		owner.finish();
	}
}
