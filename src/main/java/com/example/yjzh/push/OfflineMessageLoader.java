/*
 * Fetches stored messages over HTTP and passes each entry to PushService.storeIncomingMessage.
 * Type "1200" uses the group endpoint with group id and current user id, and any other type uses
 * the token endpoint. Both send isUp=true while PushService.active is false.
 */
package com.example.yjzh.push;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONArray;
import org.json.JSONObject;

class OfflineMessageLoader implements Runnable {
	private final String messageType;
	private final String groupId;
	private final String token;
	
	OfflineMessageLoader(String messageType, String groupId, String token) {
		this.messageType = messageType;
		this.groupId = groupId;
		this.token = token;
	}
	
	
	public void run() {
		try {
			boolean group = messageType.equals("1200");
			String text;

			if (group) {
				text = ServerClient.fetchApiRaw("Chat/GetGroupLyByUidAndGid?gid="
						+ groupId
						+ "&uid="
						+ AccountStore.getCurrentAccount().getUserId()
						+ "&isUp="
						+ (PushService.active ? false : true));
			} else {
				text = ServerClient.fetchApiRaw("Chat/GetLeaveMessageListByToken?token="
						+ token
						+ "&isUp="
						+ (PushService.active ? false : true));
			}

			// A null or empty body stores nothing; otherwise the body must be a JSON object
			// holding an "options" array, or the parse throws and the catch ends the whole load.
			if (!TextUtils.isEmpty(text)) {
				JSONArray options = new JSONObject(text).getJSONArray("options");
				for (int i = 0; i < options.length(); i++) {
					PushService.storeIncomingMessage(options.getJSONObject(i), group);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
