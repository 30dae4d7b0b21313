/*
 * Deletes one item on the server by conversation id on a background thread. It shows the returned
 * msg and, when flag is true, posts SearchRemoveTask to remove the same item object on the UI
 * thread.
 */
package com.example.yjzh.personal.clouddisk;

import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.CustomServiceMessage;

import org.json.JSONObject;

class SearchDeleteTask implements Runnable {
	final SearchItemActions owner;

	private final CustomServiceMessage item;

	SearchDeleteTask(SearchItemActions owner, CustomServiceMessage item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			String param = "Chat/DeleteWoPan?id=" + item.getConversationId();
			String result = ServerClient.fetchApiRaw(param);
			// An empty response does nothing; parse errors or missing keys are caught and printed.
			if (!TextUtils.isEmpty(result)) {
				JSONObject dataJson = new JSONObject(result);
				boolean success = dataJson.getBoolean("flag");
				String message = dataJson.getString("msg");
				if (!TextUtils.isEmpty(message)) {
					owner.owner.activity.showToastOnActivity(message);
				}
				if (success) {
					owner.owner.activity.runOnUiThread(new SearchRemoveTask(
							this, item));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
