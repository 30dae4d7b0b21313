/*
 * Sends an edited friend remark to the server and, when the server accepts it, updates the
 * displayed user, the friend cache and the nickname view. The new text comes from the "result"
 * extra of the given Intent.
 */
package com.example.yjzh.friend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

// 昵称更改后台线程
class NickNameUpdateTask implements Runnable
{
	final FriendPersinalInformation owner;
	
	private final Intent intent;
	
	NickNameUpdateTask(FriendPersinalInformation owner, Intent intent)
	{
		this.owner = owner;
		this.intent = intent;
	}
	
	@Override
	public void run() 
	{
		try 
		{
			String nickname = intent.getStringExtra("result");

			// 向服务器提交昵称信息
			String requestUrl = "Admin/EditFriendNickName?" +
					"userid=" + AccountStore.getCurrentAccount().getName() + 
					"&friendid=" + FriendPersinalInformation.displayedUser.getName() + 
					"&nickName=" + Uri.encode(nickname);
			String resp = ServerClient.fetchApiRaw(requestUrl);

			// An empty reply ends silently, with no toast and no change.
			if (!TextUtils.isEmpty(resp)) 
			{
				JSONObject root = new JSONObject(resp);
				String options = root.getString("options");

				if (!TextUtils.isEmpty(options)) {
					owner.showToastOnActivity(options);
				}

				// flag is read after the toast, so a reply without flag still shows the server
				// message but changes nothing.
				boolean flag = root.getBoolean("flag");
				if (flag) {
					FriendPersinalInformation.displayedUser.setNickname(nickname);

					FriendCache.updateRemark(FriendPersinalInformation.displayedUser.getName(), nickname);

					// RESULT_OK tells the calling screen that the remark changed, and the text
					// view update is posted to the UI thread.
					owner.setResult(Activity.RESULT_OK);
					owner.runOnUiThread(new NickNameDisplayRunnable(this));
				}
			}
		}
		catch(Exception e){ e.printStackTrace(); }
	}
	
}
