/*
 * Started on its own thread by FriendListView.loadReadFlag; requests the current account's read
 * flag and posts FriendReadFlagParser with the raw response to the UI thread, which requires the
 * owner context to be an Activity.
 */
package com.example.yjzh.friend;

import android.app.Activity;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class FriendReadFlagLoader implements Runnable {
     final FriendListView owner;

     FriendReadFlagLoader(FriendListView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        try {
            String me = AccountStore.getCurrentAccount().getName();
            String url = "Admin/IsReadFlag?uid=" + me;
            String rawJson = ServerClient.fetchApiRaw(url);
            ((Activity) owner.context).runOnUiThread(new FriendReadFlagParser(this, rawJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
