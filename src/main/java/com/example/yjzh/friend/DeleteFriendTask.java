/*
 * Removes the displayed friend on the server, then clears local traces of that friend and closes
 * the screen. The request carries the current account name and the displayed user's name without
 * encoding. The server's options text is toasted, and only a true flag starts the local cleanup
 * and DeleteFriendFinishTask.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.SessionListManager;

import org.json.JSONObject;

// 删除好友
class DeleteFriendTask implements Runnable
{
	final DeleteFriendClickListener listener;
	
	DeleteFriendTask(DeleteFriendClickListener listener) 
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		try
		{
			String requestUrl = "Admin/DelFriend?" +
					"userid=" + AccountStore.getCurrentAccount().getName() + 
					"&friendid=" + FriendPersinalInformation.displayedUser.getName();
			String resp = ServerClient.fetchApiRaw(requestUrl);
			
			// An empty response (a failed request) shows the failure toast and cleans up nothing.
			if(!TextUtils.isEmpty(resp))
			{
				JSONObject root = new JSONObject(resp);
				String options = root.getString("options");
				// A missing flag throws here, before the options toast, so only the failure toast
				// from the catch appears.
				boolean flag = root.getBoolean("flag");
				
				listener.owner.showToastOnActivity(options);
				if(flag)
				{
					// The chat records and the session for this friend are removed before the
					// cache, which is marked for refresh and loses the entry.
					listener.owner.imHelper.deleteByFriend(FriendPersinalInformation.displayedUser.getName(), false);
					SessionListManager.removeSession(FriendPersinalInformation.displayedUser.getName(), false);
					
					FriendCache.needRefresh = true;
					FriendCache.removeFriend(FriendPersinalInformation.displayedUser.getName());
					
					// Finishing is posted through runOnUiThread because this run method is started
					// on a separate thread.
					listener.owner.runOnUiThread(new DeleteFriendFinishTask(this));
				}
			}
			else
			{
				listener.owner.showToastOnActivity("删除好友失败");
			}
		}
		catch(Exception e){ e.printStackTrace(); listener.owner.showToastOnActivity("删除好友失败"); }
	}
}
