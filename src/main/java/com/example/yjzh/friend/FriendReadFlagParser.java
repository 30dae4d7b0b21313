/*
 * Stores the server's boolean "flag" in FriendListView.readFlag and passes it on to
 * MainActivity.setNewFriendNotice.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.MainActivity;

import org.json.JSONObject;

class FriendReadFlagParser implements Runnable {
     final FriendReadFlagLoader owner;

    private final String json;

     FriendReadFlagParser(FriendReadFlagLoader loader, String json) {
        this.owner = loader;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                // With an empty response this is skipped, yet the notice below is still set from
                // the previous readFlag; a missing or non-boolean flag throws and leaves both
                // unchanged.
                owner.owner.readFlag = root.getBoolean("flag");
            }
            ((MainActivity) owner.owner.context).setNewFriendNotice(owner.owner.readFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
