/*
 * Runs on the UI thread over the reply that LoadHistoryTask fetched. Each entry of its options
 * array goes to the list's handleMessage unless its Token is already stored locally, and then one
 * empty message is sent to the list's handler.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ParseHistoryTask implements Runnable {
    final LoadHistoryTask parent;
    private final String json;
    private final boolean isGroup;

    ParseHistoryTask(LoadHistoryTask parent, String json, boolean isGroup) {
        this.parent = parent;
        this.json = json;
        this.isGroup = isGroup;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                // A reply that is not JSON or has no options array throws; the exception is
                // printed and the handler is not signalled.
                JSONArray array = new JSONObject(json).getJSONArray("options");
                for (int i = 0; i < array.length(); i++) {
                    String token = array.getJSONObject(i).getString("Token");
                    // skip messages that are already stored locally
                    if (!parent.list.localStore.hasToken(token)) {
                        parent.list.handleMessage(array.getJSONObject(i), isGroup);
                    }
                }
                // Sent once per non-empty reply, even when every entry was skipped; an empty reply
                // sends nothing.
                parent.list.handler.sendMessage(parent.list.handler.obtainMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
