/*
 * Runs on the UI thread with the response fetched by FriendCommonLoader, turning each element of
 * its "list" array into a ContactInfo, refilling FriendCommonActivity.friends and then calling
 * showFriends with it. An empty or null response changes nothing.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.util.PinyinUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendCommonParser implements Runnable {
    final FriendCommonLoader loader;

    private final String json;

    FriendCommonParser(FriendCommonLoader loader, String json) {
        this.loader = loader;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONObject(json).getJSONArray("list");
                // The list is cleared before parsing, so a missing key in any entry ends the loop
                // with only the earlier entries kept and showFriends skipped; a response without
                // "list" throws before this clear and leaves the old list.
                loader.activity.friends.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject friend = array.getJSONObject(i);
                    ContactInfo entity = new ContactInfo();
                    entity.setName(friend.getString("UserID"));
                    entity.setEmail(friend.getString("FHeadImg"));
                    entity.setPhone(friend.getString("FNickName"));
                    entity.setUserId(friend.getString("Remark"));
                    entity.setHeadUrl(friend.getString("Account"));
                    // The avatar-path field gets the first letter of FNickName from PinyinUtils,
                    // the value FriendNameComparator sorts on.
                    entity.setAvatarPath(PinyinUtils.getFirstLetter(friend.getString("FNickName")));
                    entity.setCompany(friend.getString("Signature"));
                    entity.setPinyin(friend.getString("schoolID"));
                    entity.setPinyinInitials(friend.getString("schoolName"));
                    loader.activity.friends.add(entity);
                }
                loader.activity.showFriends(loader.activity.friends);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
