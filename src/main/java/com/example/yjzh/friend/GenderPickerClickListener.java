/*
 * Opens a list dialog of FriendSearchList's genderOptions, and GenderPickerSelectListener maps the
 * tapped row to a gender code and reloads the results. Failures while building or showing the
 * dialog are only logged.
 */
package com.example.yjzh.friend;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

// 性别选择点击监听器
class GenderPickerClickListener implements View.OnClickListener
{
	final FriendSearchList owner;
	
	GenderPickerClickListener(FriendSearchList owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(owner, android.R.style.Theme_Holo_Light_Dialog));
			builder.setItems(owner.genderOptions, new GenderPickerSelectListener(this));
			
			AlertDialog alert = builder.create();
			alert.show();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
