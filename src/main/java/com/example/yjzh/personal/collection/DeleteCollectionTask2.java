/*
 * Runs off the UI thread to ask the server to delete one collection entry, identified by the
 * message's conversation id. Any non-empty msg in the reply is shown as a toast. Only when flag is
 * true does it post RemoveItemTask2, so the list changes on the UI thread.
 */
package com.example.yjzh.personal.collection;

import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.CustomServiceMessage;

import org.json.JSONObject;

class DeleteCollectionTask2 implements Runnable {

    final MessageActionHandler handler;

    private final CustomServiceMessage message;
    private final int position;

    DeleteCollectionTask2(MessageActionHandler handler, CustomServiceMessage msg, int index) {
        this.handler = handler;
        this.message = msg;
        this.position = index;
    }

    @Override
    public void run() {
        try {
            // An empty response skips all feedback, and parse errors or a missing key are printed
            // and dropped.
            String resp = ServerClient.fetchApiRaw("Chat/DeleteCollection?id=" + message.getConversationId());
            if (!TextUtils.isEmpty(resp)) {
                JSONObject json = new JSONObject(resp);
                boolean ok = json.getBoolean("flag");
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    handler.host.activity.showToastOnActivity(msg);
                }
                if (ok) {
                    handler.host.activity.runOnUiThread(new RemoveItemTask2(this, this.position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
