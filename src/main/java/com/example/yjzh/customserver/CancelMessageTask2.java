/*
 * Recalls a sent chat message on a background thread. It calls the group or one-to-one cancel
 * endpoint with the message token, shows the server's msg text as a toast, and on a true flag
 * pushes a command to the other side. It then posts RemoveItemTask to the UI thread, which deletes
 * the message locally through MessageActionHandler.onDelete. The detail screen, reached through
 * parent.parent.detail, supplies the chat kind and the peer ids.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.push.PushService;

import org.json.JSONObject;

/**
 * 取消信息的WebService接口调用
 *
 */

class CancelMessageTask2 implements Runnable {

    /**
     * Handler that started the recall; RemoveItemTask later reaches back through this field to
     * call onDelete.
     */
    final MessageActionHandler parent;

    private final CustomServiceMessage message;

    CancelMessageTask2(MessageActionHandler parent, CustomServiceMessage message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            String api = "";

            // The chat kind picks the endpoint, and the message token is its only query parameter.
            if (this.parent.parent.detail.isGroupChat) {
                api = "Chat/CancelGroupMessageByToken?token=" + this.message.getToken();
            } else {
                api = "Chat/P2PCancelMessageByToken?token=" + this.message.getToken();
            }

            String apiResponse = ServerClient.fetchApiRaw(api);

            // An empty or null response skips everything, so no toast is shown and the message
            // stays in the list.
            if (!TextUtils.isEmpty(apiResponse)) {

                JSONObject api_json = new JSONObject(apiResponse);
                // getBoolean and getString throw if either key is absent, and the outer catch only
                // prints the exception.
                boolean flag = api_json.getBoolean("flag");
                String msg = api_json.getString("msg");

                // The server's text is shown whether or not the recall succeeded.
                this.parent.parent.detail.showToastOnActivity(msg);

                if (flag) {

                    // A group recall sends command 0201 and also passes the group's joined ids; a
                    // one-to-one recall sends 0199 for the peer only.
                    if (this.parent.parent.detail.isGroupChat) {
                        PushService.sendSimpleCommand("0201", AccountStore
                                        .getCurrentAccount().getUserId(),
                                parent.parent.detail.userId + "", this.message.getToken(),
                                "", this.parent.parent.detail.groupInfo.getJoinedIds());
                    } else {
                        PushService.sendCommandQuick("0199", AccountStore.getCurrentAccount().getUserId(),
                                this.parent.parent.detail.userId + "", this.message
                                        .getToken(), "");
                    }
                    // Local removal is posted to the UI thread because onDelete changes the
                    // message list and refreshes the view.
                    this.parent.parent.detail.runOnUiThread(new RemoveItemTask(this));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
