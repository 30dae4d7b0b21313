/*
 * Passes each check change of a row's box to the activity's toggleSelection with the item the row
 * last bound; the checked value is ignored, and exceptions are printed.
 */
package com.example.yjzh.customserver.forward;

import android.widget.CompoundButton;

class SelectCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final ForwardViewHolder owner;
	
	SelectCheckListener(ForwardViewHolder paramForwardViewHolder){this.owner = paramForwardViewHolder;}
	
	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,boolean paramBoolean)
	{
		try
		{
			this.owner.activity.toggleSelection(this.owner.item);
		}
		catch(Exception e){e.printStackTrace();}
	}
}
