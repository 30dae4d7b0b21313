/*
 * Turns the tapped dialog row into the list's gender code, shows that row's label and reloads the
 * results.
 */
package com.example.yjzh.friend;

import android.content.DialogInterface;

// 性别选择事件监听器
class GenderPickerSelectListener implements DialogInterface.OnClickListener 
{
	final GenderPickerClickListener owner;
	
	GenderPickerSelectListener(GenderPickerClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Rows 0, 1 and 2 map to -1, 1 and 0; any other row leaves gender unchanged.
		switch (which) {
		case 0:
			owner.owner.gender = -1;
			break;

		case 1:
			owner.owner.gender = 1;
			break;

		case 2:
			owner.owner.gender = 0;
			break;

		default:
			break;
		}

		
		owner.owner.genderText.setText(owner.owner.genderOptions[which]);
		owner.owner.loadResults();
	}
}
