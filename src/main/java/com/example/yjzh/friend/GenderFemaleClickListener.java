/*
 * Selects the female filter: gender becomes 0 and the three option backgrounds are swapped so only
 * the female image is highlighted. SearchConfirmClickListener returns this value.
 */
package com.example.yjzh.friend;

import android.view.View;

import com.taihe.school.im.R;

// 女性点击监听器
class GenderFemaleClickListener implements View.OnClickListener 
{
	final FriendSearchCondition owner;
	
	GenderFemaleClickListener(FriendSearchCondition owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		owner.gender = 0;

		owner.femaleImage.setBackgroundResource(R.drawable.friend_search_condition_female_select_image);
		owner.maleImage.setBackgroundResource(R.drawable.friend_search_condition_male_unselect_image);
		owner.anyGenderImage.setBackgroundResource(R.drawable.friend_search_condition_nomale_unselect_image);
	}
}
