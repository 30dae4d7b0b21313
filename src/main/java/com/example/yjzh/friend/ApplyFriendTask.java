/*
 * Sends a friend request from the current account to the user shown on the profile screen, on a
 * worker thread, and acts on the server's JSON reply. It reaches the profile activity through the
 * click listener that started it and reads the static displayedUser. Closing the activity is
 * handed back to the UI thread.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.push.PushService;

import org.json.JSONObject;

class ApplyFriendTask implements Runnable {
    final PersonalInfoClickListener owner;

    ApplyFriendTask(PersonalInfoClickListener owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        try {
            // This is a blocking network call, so it must stay off the UI thread. Any exception,
            // including a JSON parse failure, ends up in the catch below.
            String jsonString = ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + AccountStore.getCurrentAccount().getName() + "&friendid=" + FriendPersinalInformation.displayedUser.getName());
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject obj = new JSONObject(jsonString);
                String options = obj.getString("options");
                this.owner.owner.showToastOnActivity(options);
                // Only a true flag changes state. Status 2 and status 1 pick different push
                // commands, and any other status sends none but still closes the screen.
                if (obj.getBoolean("flag")) {
                    FriendCache.needRefresh = true;
                    int status = obj.getInt("status");
                    if (status == 2) {
                        PushService.sendCommandQuick("0110", AccountStore.getCurrentAccount().getName(), FriendPersinalInformation.displayedUser.getName(), AccountStore.getCurrentAccount().getDisplayName(), "");
                    } else if (status == 1) {
                        ContactInfo friend = FriendPersinalInformation.displayedUser.copy();
                        FriendCache.getFriends().add(friend);
                        PushService.sendCommandQuick("0111", AccountStore.getCurrentAccount().getName(), FriendPersinalInformation.displayedUser.getName(), "", "");
                    }
                    this.owner.owner.runOnUiThread(new FinishActivityTask(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
