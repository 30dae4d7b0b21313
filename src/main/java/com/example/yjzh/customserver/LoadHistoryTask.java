/*
 * Fetches older messages for one chat on the calling thread. It builds a group URL from the group
 * id and current user id, or a one-to-one URL from the token, and passes the raw reply to
 * ParseHistoryTask on the UI thread for parsing.
 */
package com.example.yjzh.customserver;

import android.app.Activity;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class LoadHistoryTask implements Runnable {
    final CustomServiceList list;
    private final boolean isGroup;
    private final String groupId;
    private final String token;

    LoadHistoryTask(CustomServiceList list, boolean isGroup, String groupId, String token) {
        this.list = list;
        this.isGroup = isGroup;
        this.groupId = groupId;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            String url;
            if (isGroup) {
                url = "Chat/GetGroupLyByUidAndGid?gid=" + groupId + "&uid="
                        + AccountStore.getCurrentAccount().getUserId() + "&isUp=true";
            } else {
                url = "Chat/GetLeaveMessageListByToken?token=" + token + "&isUp=true";
            }
            // The reply may be empty; ParseHistoryTask checks for that, so the UI task is posted
            // either way.
            String response = ServerClient.fetchApiRaw(url);
            ((Activity) list.context).runOnUiThread(new ParseHistoryTask(this, response, isGroup));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
