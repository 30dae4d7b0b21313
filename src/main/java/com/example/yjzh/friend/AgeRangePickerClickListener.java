/*
 * Shows the same age list dialog on FriendSearchList, and AgeRangePickerSelectListener then
 * applies the choice and reloads the results. Errors while creating or showing the dialog are
 * logged and otherwise ignored.
 */
package com.example.yjzh.friend;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

// 年龄选择点击监听器
class AgeRangePickerClickListener implements View.OnClickListener 
{
	final FriendSearchList owner;
	
	AgeRangePickerClickListener(FriendSearchList owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(owner, android.R.style.Theme_Holo_Light_Dialog));
			builder.setItems(owner.ageOptions, new AgeRangePickerSelectListener(this));
			
			AlertDialog alert = builder.create();
			alert.show();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
