/*
 * Fetches the current account's friend list on a worker thread and replaces
 * FriendNewActivity.friends with contacts built from the reply's options array. It then posts
 * RefreshAdapterTask to rebind the list on the UI thread. Finally it makes a second request with
 * Isflag=0 for the same user.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendsListLoader implements Runnable {
    final FriendNewActivity owner;

    FriendsListLoader(FriendNewActivity owner0) {
        this.owner = owner0;
    }

    @Override
    public void run() {
        try {
            String jsonString = ServerClient.fetchApiRaw("Admin/GetFriendsList?userid=" + AccountStore.getCurrentAccount().getName());
            if (!TextUtils.isEmpty(jsonString)) {
                JSONArray arr = new JSONObject(jsonString).getJSONArray("options");
                // A new list is assigned instead of clearing the old one, so an adapter built
                // earlier keeps the previous list until bindAdapter runs.
                this.owner.friends = new ArrayList();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    ContactInfo contact = new ContactInfo();
                    // The server keys map onto setters with different names: Account goes to
                    // headUrl, FHeadImg to email, FNickName to phone, Signature to company and
                    // Remark to userId.
                    contact.setName(obj.getString("FriendID"));
                    contact.setHeadUrl(obj.getString("Account"));
                    contact.setEmail(obj.getString("FHeadImg"));
                    contact.setPhone(obj.getString("FNickName"));
                    contact.setCompany(obj.getString("Signature"));
                    contact.setUserId(obj.getString("Remark"));
                    this.owner.friends.add(contact);
                }
                this.owner.runOnUiThread(new RefreshAdapterTask(this));
                // mark the friend requests as read
                ServerClient.fetchApiRaw("Admin/DoChangeUserIsReadFlag?uid=" + AccountStore.getCurrentAccount().getName() + "&Isflag=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
