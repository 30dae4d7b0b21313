/*
 * Opens the profile of the tapped search result. The Intent carries no extras, so the chosen entry
 * is passed by setting the static FriendPersinalInformation.displayedUser before the activity
 * starts.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.accounts.contact.ContactInfo;

// 好友项目点击事件监听器
class FriendItemClickListener implements AdapterView.OnItemClickListener
{
	final FriendSearchList owner;
	
	FriendItemClickListener(FriendSearchList owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		try
		{
			FriendPersinalInformation.displayedUser = (ContactInfo) owner.resultList.get(position);
			
			Intent intent = new Intent(owner, FriendPersinalInformation.class);
			owner.startActivity(intent);
			
		}
		catch(Exception e)
		{
			// A bad position or an item that is not a ContactInfo is only logged, and nothing
			// opens.
			e.printStackTrace();
		}
	}
}
