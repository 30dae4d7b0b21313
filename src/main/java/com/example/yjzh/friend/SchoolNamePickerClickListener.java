/*
 * Shows the static FriendSearchCondition.schoolNames in a list dialog, and
 * SchoolNameSelectListener stores the choice. Because the array is static, every
 * FriendSearchCondition shares it. Errors while building or showing the dialog are only logged.
 */
package com.example.yjzh.friend;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

// 学校选择点击事件监听器
class SchoolNamePickerClickListener implements View.OnClickListener
{
	final FriendSearchCondition owner;
	
	SchoolNamePickerClickListener(FriendSearchCondition owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(owner, android.R.style.Theme_Holo_Light_Dialog));
			builder.setItems(FriendSearchCondition.schoolNames, new SchoolNameSelectListener(this));
			
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
