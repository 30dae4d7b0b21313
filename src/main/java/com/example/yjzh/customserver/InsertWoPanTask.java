/*
 * Runs off the UI thread to store a file from a chat message through the Chat/InsertToWoPan
 * request. It always uses type 0104 and sends the current user as both uid and fromid, then shows
 * the reply's msg as a toast.
 */
package com.example.yjzh.customserver;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.util.FileSizeUtils;

import java.io.File;

import org.json.JSONObject;

class InsertWoPanTask implements Runnable {
	final MessageActionHandler handler;
	private final CustomServiceMessage message;

	InsertWoPanTask(MessageActionHandler handler, CustomServiceMessage message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			String s = "";
			String l = "";
			switch (message.getMessageType()) {
			// For type 2, the local file at the thumb path decides the outcome. Size 0 returns
			// with no request and no toast; over 500 MB shows a toast and returns; otherwise the
			// formatted size becomes the length field.
			case 2:
				s = message.getRemoteUrl();
				long sz = FileSizeUtils.getFileSize(new File(message.getThumbPath()));
				if (sz != 0L) {
					if (FileSizeUtils.isLargerThan500MB(sz)) {
						handler.parent.detail.showToastOnActivity("文件超过大小限制");
						return;
					}
					l = FileSizeUtils.formatSize(sz);
				} else {
					return;
				}
				break;
			// Types other than 2 and 4 send an empty strText and an empty length.
			case 4:
				s = message.getFileKey();
				l = message.getFileLabel();
			}
			s = Uri.encode(s);
			l = Uri.encode(l);
			String u = AccountStore.getCurrentAccount().getUserId();
			StringBuilder api = new StringBuilder();
			api.append("Chat/InsertToWoPan?").append("uid=").append(u).append("&fromid=").append(u).append("&type=")
					.append("0104").append("&strText=").append(s).append("&length=").append(l).append("&token=")
					.append(message.getToken()).append("&yt=").append(message.getAudioUrl());
			String r = ServerClient.fetchApiRaw(api.toString());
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
