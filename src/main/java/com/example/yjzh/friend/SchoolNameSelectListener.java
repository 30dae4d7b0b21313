/*
 * Stores the picked school as a search condition without reloading anything.
 */
package com.example.yjzh.friend;

import android.content.DialogInterface;

// 学校选择事件监听器
class SchoolNameSelectListener implements DialogInterface.OnClickListener
{
	final SchoolNamePickerClickListener owner;
	
	SchoolNameSelectListener(SchoolNamePickerClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		try
		{
			// Row 0 means no school filter and stores an empty name, though its label is still
			// shown; other rows store their label itself.
			if( 0 == which)
				owner.owner.schoolName = "";
			else
				owner.owner.schoolName = FriendSearchCondition.schoolNames[which];
			owner.owner.schoolText.setText(FriendSearchCondition.schoolNames[which]);
		}
		catch(Exception e){ e.printStackTrace(); }
	}	
}
