/*
 * Selects the male filter: gender becomes 1 and the three option backgrounds are swapped so only
 * the male image is highlighted. SearchConfirmClickListener returns this value.
 */
package com.example.yjzh.friend;

import android.view.View;

import com.taihe.school.im.R;

// 男性点击监听器
class GenderMaleClickListener implements View.OnClickListener 
{
	final FriendSearchCondition owner;
	
	GenderMaleClickListener(FriendSearchCondition owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		owner.gender = 1;

		owner.femaleImage.setBackgroundResource(R.drawable.friend_search_condition_female_unselect_image);
		owner.maleImage.setBackgroundResource(R.drawable.friend_search_condition_male_select_image);
		owner.anyGenderImage.setBackgroundResource(R.drawable.friend_search_condition_nomale_unselect_image);
	}
}
