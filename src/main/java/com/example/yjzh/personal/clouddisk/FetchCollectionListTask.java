/*
 * Fetches the current user's collection list as raw JSON. A non-empty response goes to
 * ParseCollectionListTask through runOnUiThread. An empty response, or any exception, makes the
 * activity refresh its items instead.
 */
package com.example.yjzh.personal.clouddisk;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class FetchCollectionListTask implements Runnable{
	final CloudDiskActivity activity;

	FetchCollectionListTask(CloudDiskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String uid = AccountStore.getCurrentAccount().getUserId();
			String action = "Chat/WoPanByItem?uid=" + uid;
			String json = ServerClient.fetchApiRaw(action);

			if (!TextUtils.isEmpty(json)) {
				activity.runOnUiThread(new ParseCollectionListTask(this, json)); // UI线程解析JSON
				// 并更新列表
			}else{
				activity.refreshItemsOnUi();
			}
		} catch (Exception e) {
			activity.refreshItemsOnUi();
			e.printStackTrace();
		}
	}
}
