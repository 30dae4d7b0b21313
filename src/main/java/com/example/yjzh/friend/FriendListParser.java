/*
 * Applies a server friend list on the UI thread: reads the "options" array into ContactInfo
 * objects, replaces FriendListView.friends in place, sorts it, hands it to FriendCache, saves it
 * and rebuilds the list adapter. It then calls SessionListManager.removeInvalidFriends and
 * MainActivity.stopCustomServiceLoading.
 */
package com.example.yjzh.friend;

import android.text.TextUtils;

import com.example.yjzh.MainActivity;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendListParser implements Runnable {
     final FriendListLoader owner;

    private final String json;

     FriendListParser(FriendListLoader loader, String json) {
        this.owner = loader;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // An empty response does nothing here, so needRefresh stays true and the loading state
            // is not stopped by this call.
            if (!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                JSONArray array = root.getJSONArray("options");
                // Entries are read into a new list first, so a failing entry leaves the shown list
                // (which may be FriendCache's own) as it was.
                List parsed = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    ContactInfo contact = new ContactInfo();
                    // Fields read through optStringSafe may be missing, but con, gender, picalbum
                    // and RemarkNick are required. One missing leaves the list unchanged, nothing
                    // saved, and needRefresh still true, so the next refresh retries.
                    contact.setName(owner.owner.optStringSafe(item, "FriendID"));
                    contact.setEmail(owner.owner.optStringSafe(item, "FHeadImg"));
                    contact.setPhone(owner.owner.optStringSafe(item, "FNickName"));
                    contact.setUserId(owner.owner.optStringSafe(item, "Remark"));
                    contact.setHeadUrl(owner.owner.optStringSafe(item, "Account"));
                    // Sort key: the first letter of FNickName from PinyinUtils; a missing nickname
                    // passes optStringSafe's "" as input.
                    contact.setAvatarPath(PinyinUtils.getFirstLetter(owner.owner.optStringSafe(item, "FNickName")));
                    contact.setCompany(owner.owner.optStringSafe(item, "Signature"));
                    contact.setPinyin(owner.owner.optStringSafe(item, "schoolID"));
                    contact.setPinyinInitials(owner.owner.optStringSafe(item, "schoolName"));
                    contact.setExtra(owner.owner.optStringSafe(item, "enrollmentyear"));
                    contact.setSearchKey(owner.owner.optStringSafe(item, "birthDay"));
                    contact.setSortKey(owner.owner.optStringSafe(item, "constellation"));
                    contact.setZipCode(owner.owner.optStringSafe(item, "schoolDepart"));
                    contact.setBirthday(owner.owner.optStringSafe(item, "birthplace"));
                    contact.setAddress(owner.owner.optStringSafe(item, "lovestatus"));
                    contact.setNote(owner.owner.optStringSafe(item, "edu"));
                    contact.setFlag(item.getInt("con"));
                    contact.setPosition(item.getInt("gender"));
                    contact.setContactsRaw(item.getString("picalbum"));
                    contact.setNickname(item.getString("RemarkNick"));
                    parsed.add(contact);
                }
                // Clearing and refilling keeps the same List object, which FriendCache and the
                // current adapter may already hold, instead of assigning a new one.
                owner.owner.friends.clear();
                owner.owner.friends.addAll(parsed);
                // Sorted before caching, so the saved copy and the new adapter both see comparator
                // order.
                Collections.sort(owner.owner.friends, owner.owner.comparator);
                // setFriends must come before saveFriends, which serializes FriendCache's list
                // rather than this one.
                FriendCache.setFriends(owner.owner.friends);
                FriendCache.saveFriends(owner.owner.context);
                // Cleared once saveFriends returns; saveFriends catches its own errors, so a
                // failed write still clears it.
                FriendCache.needRefresh = false;
                // Builds a new adapter over the sorted list each time; before the first call,
                // sortAndNotify does nothing because adapter is null.
                owner.owner.setAdapter(owner.owner.friends);
                // Everything above has already run when the MainActivity cast below is reached, so
                // a context of another type only skips stopCustomServiceLoading.
                SessionListManager.removeInvalidFriends(owner.owner.context);
                ((MainActivity) owner.owner.context).stopCustomServiceLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
