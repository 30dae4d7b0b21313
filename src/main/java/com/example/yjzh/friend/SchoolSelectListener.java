/*
 * Applies the picked school to FriendSearchList and reloads the results.
 */
package com.example.yjzh.friend;

import android.content.DialogInterface;

// 学校选择事件监听器
class SchoolSelectListener implements DialogInterface.OnClickListener
{
	final SchoolPickerClickListener owner;
	
	SchoolSelectListener(SchoolPickerClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		try
		{
			// Row 0 clears the filter to an empty name, which LoadFriendListTask sends as school=;
			// other rows filter by their label.
			if( 0 == which)
				owner.owner.schoolName = "";
			else
				owner.owner.schoolName = owner.owner.schoolNames[which];
			
			owner.owner.schoolText.setText(owner.owner.schoolNames[which]);
			
			owner.owner.loadResults();
		}
		catch(Exception e){ e.printStackTrace(); }
	}	
}
