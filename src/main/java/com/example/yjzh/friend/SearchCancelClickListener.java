/*
 * Closes the search-condition screen without calling setResult, so the caller receives
 * RESULT_CANCELED and no filter data.
 */
package com.example.yjzh.friend;

import android.view.View;

// 取消点击事件监听器
class SearchCancelClickListener implements View.OnClickListener
{
	final FriendSearchCondition owner;
	
	SearchCancelClickListener(FriendSearchCondition owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) 
	{
		owner.finish();
	}	
}
