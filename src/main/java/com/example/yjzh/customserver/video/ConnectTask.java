/*
 * Background task that checks waitForSessions and, when it returns true, sends a 0410 multi-video
 * command carrying the current user name, multId, the joined member ids and the room id. When it
 * returns false, a failure toast is shown instead, and any exception, including one from the send,
 * is only logged.
 */
package com.example.yjzh.customserver.video;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

class ConnectTask implements Runnable{

    final MultVidoeChatActivity activity;

    ConnectTask(MultVidoeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.waitForSessions()) {
                PushService.sendMultiVideoCommand("0410", AccountStore.getCurrentAccount().getName(), "", activity.multId, "", MultVidoeChatActivity.joinMemberIds(), MultVidoeChatActivity.roomId);
            }else {
                activity.showToast("创建连接失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
