/*
 * Sends one friend-status request with stu=0 for the current account and the chat peer, then shows
 * the reply's "msg" field as a toast on the detail screen. It runs on a background thread. An
 * empty reply shows nothing. A reply that is not JSON or lacks "msg" throws inside the try and is
 * only logged.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class FriendStatusRequest implements Runnable {
    final FriendStatusClickListener listener;

    FriendStatusRequest(FriendStatusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            String result = ServerClient.fetchApiRaw("Admin/SetUserFriendStatu?userid=" + AccountStore.getCurrentAccount().getUserId()
                               + "&fuserid=" + listener.detail.userId + "&stu=0");
            if(!TextUtils.isEmpty(result)) {
                String msg = new JSONObject(result).getString("msg");
                if(!TextUtils.isEmpty(msg)) {
                    listener.detail.showToastOnActivity(msg);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
