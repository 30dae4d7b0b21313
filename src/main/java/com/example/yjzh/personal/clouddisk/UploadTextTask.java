package com.example.yjzh.personal.clouddisk;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.HttpHelper;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.util.ImageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Uploads the file at path, registers the returned URL with the server, and on success hands a new
 * type-4 item to RefreshListTask, which puts it at the top of the activity's list on the UI thread.
 */
class UploadTextTask implements Runnable{
	private final String path;
	final CloudDiskActivity activity;
	private final String text;

	UploadTextTask(CloudDiskActivity activity, String path, String text) {
		this.activity = activity;
		this.path = path;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			String url = HttpHelper.uploadFile(path);// 调用文件上传接口
			
			String str = text;
			// A random UUID with its dashes removed, which gives 32 hex characters.
			String token = UUID.randomUUID().toString().replaceAll("-", "");
			String encodedUrl = Uri.encode(url);
			// The text is URL-encoded before it goes into the query string, while the item's file
			// label keeps the readable text.
			str = Uri.encode(str);
			String uid = AccountStore.getCurrentAccount().getUserId();
			String action = "Chat/InsertToWoPan?uid=" + uid + "&fromid=" + uid + "&type=0104&strText=" + encodedUrl
					+ "&length=" + str + "&token=" + token + "&yt=";
			String s = ServerClient.fetchApiRaw(action);// 调用接口上传文件URL
			if (!TextUtils.isEmpty(s)) {
				JSONObject result = new JSONObject(s);
				String msg = result.getString("msg");
				if (!TextUtils.isEmpty(msg)) {
					activity.showToastOnActivity(msg);
				}
				if (result.getBoolean("flag")) {
					ImageManager.copyFile(path, url);
					CustomServiceMessage item = new CustomServiceMessage();
					item.setMessageType(4);
					item.setFileKey(url);
					item.setFilePath(url);
					item.setFileLabel(text);
					item.setConversationId(result.getString("id"));
					item.setSenderId(uid);

					item.setDataPath(AccountStore.getCurrentAccount().getEmail());
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
					item.setMessageId(time);
					item.setTimestamp(System.currentTimeMillis());
					item.setRecipientId(AccountStore.getCurrentAccount().getDisplayName());

					activity.runOnUiThread(new RefreshListTask(this, item));// 刷新列表
				}
				// Reached whether flag is true or false, and the catch block calls it too. An
				// empty response skips it.
				activity.refreshItemsOnUi();
			}
		} catch (Exception e) {
			activity.refreshItemsOnUi();
			e.printStackTrace();
		}
	}

}
