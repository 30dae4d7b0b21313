/*
 * Parses the collectionList array of the server response on the UI thread and turns each entry
 * into an item through parseCollectionItem.
 */
package com.example.yjzh.personal.collection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ParseCollectionTask implements Runnable {

    final LoadCollectionTask task;
    private final String json;

    ParseCollectionTask(LoadCollectionTask task1, String json1) {
        this.task = task1;
        json = json1;
    }

    @Override
    public void run() {
        try {
            List parsed = new ArrayList();
            JSONArray array = new JSONObject(json).getJSONArray("collectionList");
            for (int i = 0; i < array.length(); i++) {
                task.activity.parseCollectionItem(array.getJSONObject(i), parsed);
            }
            // items is replaced only when at least one entry parses; otherwise the empty view
            // shows. For example, three entries where one lacks a key yield two items.
            if (parsed.size() > 0) {
                task.activity.items = parsed;
                task.activity.refreshList();
            } else {
                // 0 is View.VISIBLE.
                task.activity.emptyView.setVisibility(0);
            }
        } catch (Exception e) {
            // A malformed response or a missing collectionList lands here and shows the empty
            // view.
            task.activity.emptyView.setVisibility(0);
            e.printStackTrace();
        }
        // Reached after both success and failure, so the overlay is hidden once a response has
        // been handled.
        task.activity.hideLoading();
    }
}
