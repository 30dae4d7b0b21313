/*
 * Selects the unrestricted gender filter on FriendSearchCondition. gender becomes -1, the same
 * code GenderPickerSelectListener uses for its first row, and the three option images are reset so
 * only this option looks selected.
 */
package com.example.yjzh.friend;

import android.view.View;

import com.taihe.school.im.R;

// 不限性别点击监听器
class GenderAnyClickListener implements View.OnClickListener 
{
	final FriendSearchCondition owner;
	
	GenderAnyClickListener(FriendSearchCondition owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		owner.gender = -1;

		owner.femaleImage.setBackgroundResource(R.drawable.friend_search_condition_female_unselect_image);
		owner.maleImage.setBackgroundResource(R.drawable.friend_search_condition_male_unselect_image);
		owner.anyGenderImage.setBackgroundResource(R.drawable.friend_search_condition_nomale_select_image);
	}
}
