/*
 * Requests the current account's friend list filtered by stu=0 and hands the raw response to
 * FriendCommonParser on the activity's UI thread.
 */
package com.example.yjzh.friend;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class FriendCommonLoader implements Runnable {
    final FriendCommonActivity activity;

    FriendCommonLoader(FriendCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String value = AccountStore.getCurrentAccount().getName();
            String url = "Admin/GetUserFriendListByStatus?userid=" + value + "&stu=0";
            String rawJson = ServerClient.fetchApiRaw(url);
            // Posting to the UI thread keeps FriendCommonParser's changes to activity.friends and
            // its showFriends call off this worker thread.
            activity.runOnUiThread(new FriendCommonParser(this, rawJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
