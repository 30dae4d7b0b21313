/*
 * Runs off the UI thread to add one chat message to the user's collection on the server, then
 * shows the server's msg reply as a toast. The message type picks a type code plus two fields,
 * strText and length. Both fields are URL-encoded before the query is built.
 */
package com.example.yjzh.customserver;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class InsertCollectionTask implements Runnable {
	final MessageActionHandler handler;
	private final CustomServiceMessage message;

	InsertCollectionTask(MessageActionHandler handler, CustomServiceMessage message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			String t = "";
			String s = "";
			String l = "";
			// Types not listed, such as 6, keep an empty code and empty fields. For type 7, length
			// joins latitude, longitude, description and zone with commas, e.g.
			// "31.2,121.4,desc,zone", and Uri.encode later turns each comma into %2C.
			switch (message.getMessageType()) {
			case 1:
				t = "0100";
				s = message.getName();
				break;
			case 2:
				t = "0103";
				s = message.getRemoteUrl();
				break;
			case 3:
				t = "0101";
				s = message.getThumbUrl();
				l = new StringBuilder(String.valueOf(message.getProgress())).toString();
				break;
			case 4:
				t = "0104";
				s = message.getFileKey();
				l = message.getFileLabel();
				break;
			case 5:
				t = "0102";
				s = message.getSourceName();
				break;
			case 7:
				t = "0106";
				s = message.getExtraInfo();
				l = new StringBuilder(String.valueOf(message.getLatitude())).append(",").append(message.getLongitude())
						.append(",").append(message.getDescription()).append(",").append(message.getZoneName())
						.toString();
				break;
			case 8:
				t = "0107";
				s = message.getName();
				l = message.getRemark();
			}
			s = Uri.encode(s);
			l = Uri.encode(l);
			String u = AccountStore.getCurrentAccount().getUserId();
			String f = message.getSenderId();
			// fromid is the current user for the user's own messages and the chat's userId in a
			// one-to-one chat. Otherwise, in a received group message, it is the message's own
			// sender id.
			if (message.isSentByMe()) {
				f = u;
			} else if (!handler.parent.detail.isGroupChat) {
				f = new StringBuilder(String.valueOf(handler.parent.detail.userId)).toString();
			}
			StringBuilder urlBuilder = new StringBuilder()
					.append("Chat/InsertToCollection?uid=")
					.append(u)
					.append("&fromid=")
					.append(f)
					.append("&type=")
					.append(t)
					.append("&strText=")
					.append(s)
					.append("&length=")
					.append(l)
					.append("&token=")
					.append(message.getToken())
					.append("&yt=")
					.append(message.getAudioUrl());
			String api = urlBuilder.toString();

			String r = ServerClient.fetchApiRaw(api);
			// An empty response or an empty msg shows nothing; a reply without a msg key makes
			// getString throw, and the exception is only logged.
			if (!TextUtils.isEmpty(r)) {
				JSONObject jo = new JSONObject(r);
				String msg = jo.getString("msg");
				if (!TextUtils.isEmpty(msg)) {
					handler.parent.detail.showToastOnActivity(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
