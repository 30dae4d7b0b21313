/*
 * Builds the friend-search request from the owner's current filters, fetches it, and posts the raw
 * reply, even an empty one, to FriendListParseTask through runOnUiThread.
 */
package com.example.yjzh.friend;

import java.net.URLEncoder;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

// 载入好友列表
class LoadFriendListTask implements Runnable
{
	final FriendSearchList owner;
	
	LoadFriendListTask(FriendSearchList owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		try
		{
			// Gender -1 sends an empty value and age is the option index, so gender 1, age index 2
			// and an empty school give gender=1&age=2&school=&userid=...
			String requestUrl = "Admin/GetFriendUserModelList?" +
					"gender=" + (owner.gender != -1 ? String.valueOf(owner.gender) : "") + 
					"&age=" + owner.agePosition + 
					"&school=" + URLEncoder.encode(owner.schoolName, "UTF-8") + 
					"&userid=" + AccountStore.getCurrentAccount().getName();
			
			
			String resp = ServerClient.fetchApiRaw(requestUrl);
			owner.runOnUiThread(new FriendListParseTask(this, resp));
		}
		catch(Exception e){ e.printStackTrace(); }
	}
}
