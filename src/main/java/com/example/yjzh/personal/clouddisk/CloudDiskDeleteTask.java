/*
 * Runs on a background thread to delete one item on the server by its conversation id. It shows
 * the server's msg text, and when flag is true it posts CloudDiskRemoveTask to the UI thread with
 * the list index captured at the long press.
 */
package com.example.yjzh.personal.clouddisk;

import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.CustomServiceMessage;

import org.json.JSONObject;

class CloudDiskDeleteTask implements Runnable {
	final CloudDiskItemActions owner;

	private final CustomServiceMessage item;

	private final int position;

	CloudDiskDeleteTask(CloudDiskItemActions owner, CustomServiceMessage item,
			int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			String param = "Chat/DeleteWoPan?id=" + item.getConversationId();
			String result = ServerClient.fetchApiRaw(param);
			// An empty response does nothing; malformed JSON or a missing flag or msg key is
			// caught below.
			if (!TextUtils.isEmpty(result)) {
				JSONObject  dataJson = new JSONObject(result);
				boolean success = dataJson.getBoolean("flag");
				String message = dataJson.getString("msg");
				if (!TextUtils.isEmpty(message)) {
					owner.owner.activity.showToastOnActivity(message);
				}
				if (success) {
					owner.owner.activity.runOnUiThread(new CloudDiskRemoveTask(
							this, position));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
