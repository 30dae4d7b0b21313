/*
 * Started on its own thread by FriendListView.loadFriendList; fetches the current account's
 * friends and posts FriendListParser with the raw response to the UI thread. The owner's context
 * must be an Activity; a failed cast or request is printed and no parser runs.
 */
package com.example.yjzh.friend;

import android.app.Activity;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class FriendListLoader implements Runnable {
     final FriendListView owner;

     FriendListLoader(FriendListView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        try {
            String me = AccountStore.getCurrentAccount().getName();
            String url = "Admin/GetFrindsList?userid=" + me;
            String rawJson = ServerClient.fetchApiRaw(url);
            ((Activity) owner.context).runOnUiThread(new FriendListParser(this, rawJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
