/*
 * Records the tapped age index on FriendSearchList, shows its label, then calls loadResults so the
 * list refreshes at once.
 */
package com.example.yjzh.friend;

import android.content.DialogInterface;

// 年龄选择事件监听器
class AgeRangePickerSelectListener implements DialogInterface.OnClickListener 
{
	final AgeRangePickerClickListener owner;
	
	AgeRangePickerSelectListener(AgeRangePickerClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// LoadFriendListTask sends this index as the age parameter, so the third option gives
		// age=2.
		owner.owner.agePosition = which;
		owner.owner.ageText.setText(owner.owner.ageOptions[which]);
		
		owner.owner.loadResults();
	}
}
