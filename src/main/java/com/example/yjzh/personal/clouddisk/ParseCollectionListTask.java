/*
 * Parses the fetched JSON into items on the UI thread. The activity's parseItem converts each
 * entry of the collectionList array and adds it to a new list.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ParseCollectionListTask implements Runnable{
	final FetchCollectionListTask task;
	private final String json;

	ParseCollectionListTask(FetchCollectionListTask task, String json) {
		this.task = task;
		this.json = json;
	}

	@Override
	public void run() {
		// 解析JSON
		try {
			List items = new ArrayList();
			JSONObject root = new JSONObject(json);
			JSONArray array = root.getJSONArray("collectionList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				task.activity.parseItem(item, items);
			}
			// The list replaces the activity's items only when non-empty. An empty result or a
			// parse failure keeps the old items and shows the empty view.
			if (items.size() > 0) {
				task.activity.items = items;
				task.activity.refreshList();
			}else{
				task.activity.emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			task.activity.emptyView.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
		// Runs after success and after failure alike.
		task.activity.refreshItemsOnUi();
	}
}
