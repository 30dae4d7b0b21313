/*
 * Shows the owner's ageOptions in a Holo light list dialog when clicked, and
 * AgePickerSelectListener records the chosen row. Any failure while building or showing the dialog
 * is only logged.
 */
package com.example.yjzh.friend;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

// 年龄选择点击监听器
class AgePickerClickListener implements View.OnClickListener
{
	final FriendSearchCondition owner;
	
	AgePickerClickListener(FriendSearchCondition owner)
	{
		this.owner = owner;
	}	
	
	@Override
	public void onClick(View v) 
	{
		try 
		{
			// The ContextThemeWrapper gives the dialog its own theme without changing the
			// activity's theme.
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(owner, android.R.style.Theme_Holo_Light_Dialog));
			builder.setItems(owner.ageOptions, new AgePickerSelectListener(this));
			
			AlertDialog alert = builder.create();
			alert.show();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
