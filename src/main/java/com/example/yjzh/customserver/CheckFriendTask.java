/*
 * Runs off the UI thread to ask the server whether the current account and the chat's user are
 * friends. It then posts OpenVideoChatRunnable with the answer to the UI thread.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class CheckFriendTask implements Runnable {
	final AddMemberClickListener parent;

	CheckFriendTask(AddMemberClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			StringBuilder api = new StringBuilder();
			api.append("admin/IsFriends?").append("userid=").append(AccountStore.getCurrentAccount().getUserId()).append("&friendid=").append(parent.detail.userId);
			String response = ServerClient.fetchApiRaw(api.toString());
			// An empty response posts nothing, so no call opens and no toast shows.
			if (!TextUtils.isEmpty(response)) {
				JSONObject json = new JSONObject(response);
				boolean isFriend = json.getBoolean("flag");
				parent.detail.runOnUiThread(new OpenVideoChatRunnable(this, isFriend));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after success, an empty response or an exception alike, releasing the busy flag set
		// by AddMemberClickListener.
		parent.detail.voiceMode = false;
	}
}
