/*
 * Worker-thread body for a friend request. It builds an Admin/ApplyFriend query from the signed-in
 * user's id and the current contact's getType value, then parses the server's JSON reply. It
 * toasts the reply's options text, and on success it marks the friend cache stale and may push one
 * of two commands depending on the returned status. It reads
 * CompanyContactsPersonalActivity.currentContact while it runs; that field is cleared in
 * onDestroy, so a request still running after the screen closes throws and ends in the catch.
 */
package com.example.yjzh.contacts;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.push.PushService;

import org.json.JSONObject;

class AddFriendRequestRunnable implements Runnable {

    final PersonalAddFriendClickListener parent;

    AddFriendRequestRunnable(PersonalAddFriendClickListener parent){
        this.parent = parent;
    }

    public void run()
    {
        try{
            String command = "Admin/ApplyFriend?userid=";
            command += AccountStore.getCurrentAccount().getUserId();
            command += "&friendid=";
            command += CompanyContactsPersonalActivity.currentContact.getType();
            String response = ServerClient.fetchApiRaw(command);
            // A null or empty response skips everything, including the toast.
            if(!TextUtils.isEmpty(response)){
                JSONObject json = new JSONObject(response);
                // getString throws if "options" is missing, which jumps to the catch before the
                // flag is checked.
                String message = json.getString("options");
                parent.activity.showToastOnActivity(message);
                boolean success = json.getBoolean("flag");
                if(success){
                    // The cache is flagged for reload on any successful reply, including one whose
                    // status is neither 1 nor 2, in which case no push is sent.
                    FriendCache.needRefresh = true;
                    int status = json.getInt("status");
                    // Status 2 sends command "0110" with the sender's display name, status 1 sends
                    // "0111" with an empty name, and any other status sends nothing.
                    if (status == 2)
                    {
                        PushService.sendCommandQuick(
                                "0110",
                                AccountStore.getCurrentAccount().getUserId(),
                                CompanyContactsPersonalActivity.currentContact.getType() + "",
                                AccountStore.getCurrentAccount().getDisplayName(),
                                ""
                        );
                    }
                    else if (status == 1)
                    {
                        PushService.sendCommandQuick(
                                "0111",
                                AccountStore.getCurrentAccount().getUserId(),
                                CompanyContactsPersonalActivity.currentContact.getType() + "",
                                "",
                                ""
                        );
                    }
                }
            }
        }
        catch(Exception error){
            // JSON and network errors are only printed, and the user is shown no message for them.
            error.printStackTrace();
        }
    }

}
