/*
 * Relays a checkbox change for one contact to the activity held by the given
 * AssistantSelectHolder; each change makes exactly one toggleSelection call.
 */
package com.example.yjzh.group.assistant;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.example.yjzh.accounts.contact.ContactInfo;

/**
 * 点击账户时触发的选择事件
 */
class AccountCheckedListener implements OnCheckedChangeListener
{
	private final ContactInfo member;										//联系人
	final AssistantSelectHolder holder;										//选择人ViewHolder
	
	AccountCheckedListener(AssistantSelectHolder holder,ContactInfo member)
	{
		this.holder = holder;
		this.member = member;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked)
	{
		try
		{
			// The isChecked value is ignored, and any exception is printed and swallowed.
			holder.activity.toggleSelection(member);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
