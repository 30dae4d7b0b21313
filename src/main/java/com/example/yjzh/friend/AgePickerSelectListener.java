/*
 * Stores the tapped row index as agePosition on FriendSearchCondition and shows that option's
 * label, without starting a search.
 */
package com.example.yjzh.friend;

import android.content.DialogInterface;

// 年龄选择事件监听器
class AgePickerSelectListener implements DialogInterface.OnClickListener 
{
	final AgePickerClickListener owner;
	
	AgePickerSelectListener(AgePickerClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// The index, not the label, is kept; SearchConfirmClickListener returns it as is.
		owner.owner.agePosition = which;
		owner.owner.ageText.setText(owner.owner.ageOptions[which]);
	}
}
