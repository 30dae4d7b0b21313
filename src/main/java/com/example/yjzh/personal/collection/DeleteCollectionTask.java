/*
 * Deletes one collection item on the server from a background thread. When the server's flag is
 * true, it posts RemoveItemTask to the UI thread to drop the item from the search lists. A
 * non-empty server message is shown whatever the flag says.
 */
package com.example.yjzh.personal.collection;

import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.CustomServiceMessage;

import org.json.JSONObject;

class DeleteCollectionTask implements Runnable {

    final ItemActionHandler handler;
    private final CustomServiceMessage item;

    DeleteCollectionTask(ItemActionHandler handler1, CustomServiceMessage m) {
        this.handler = handler1;
        item = m;
    }

    @Override
    public void run() {
        try {
            String response = ServerClient.fetchApiRaw("Chat/DeleteCollection?id=" + item.getConversationId());
            // An empty response ends quietly: no toast is shown and the item is kept.
            if (TextUtils.isEmpty(response)) return;
            JSONObject json = new JSONObject(response);
            // A missing flag or msg key throws and is printed, and the item stays in the lists.
            boolean success = json.getBoolean("flag");
            String message = json.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                handler.parent.activity.showToastOnActivity(message);
            }
            if (success) {
                handler.parent.activity.runOnUiThread(new RemoveItemTask(this, item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
