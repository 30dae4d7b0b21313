/*
 * Holds the signed-in account's friend list in static memory and persists it per account in
 * SharedPreferences as a JSON array string. FriendListParser fills it from the server through
 * setFriends, then calls saveFriends and clears needRefresh; loadFriends restores a saved copy.
 * FriendListView starts from the List returned by getFriends, so both refer to one List object
 * until setFriends or loadFriends assigns another. Lookups, removal and remark updates match
 * entries by ContactInfo.getName(). The lookup, update and persistence methods catch and print
 * their exceptions rather than throw.
 */
package com.example.yjzh.friend;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendCache {
    /**
     * Starts true so the first FriendListView.refresh loads from the server; only FriendListParser
     * clears it, after a successful parse and a call to saveFriends.
     */
    public static boolean needRefresh = true;

    /**
     * Holds ContactInfo entries and is returned and replaced by reference, so callers of
     * getFriends and setFriends share and mutate this same instance.
     */
    private static List friends = new ArrayList();

    public static List getFriends() {
        return friends;
    }

    /**
     * Returns a new list holding copy() of each cached entry rather than the entries themselves;
     * if a copy fails, the entries copied so far are returned.
     */
    public static List getFriendNames() {
        List names = new ArrayList();
        try {
            for (int i = 0; i < friends.size(); i++) {
                names.add(((ContactInfo) friends.get(i)).copy());
            }
            return names;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Stores the given list by reference; with null, later lookups throw inside their try blocks
     * and return their defaults (null or false).
     */
    public static void setFriends(List list) {
        friends = list;
    }

    /**
     * Linear scan returning the first entry whose name equals username, or null when none matches;
     * a null username throws on equals, which is caught and also gives null.
     */
    public static ContactInfo findFriend(String username) {
        try {
            for (int i = 0; i < friends.size(); i++) {
                if (username.equals(((ContactInfo) friends.get(i)).getName())) return (ContactInfo) friends
                    .get(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the first matching index, then removes by index, so later entries with the same name
     * stay in the list.
     */
    public static void removeFriend(String username) {
        try {
            int index = -1;
            for (int i = 0; i < friends.size(); i++) {
                if (username.equals(((ContactInfo) friends.get(i)).getName())) {
                    index = i;
                    break;
                }
            }
            // index stays -1 when nothing matched, so an unknown name changes nothing.
            if (index >= 0) {
                friends.remove(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same matching rule as findFriend; gives false on no match or on any exception.
     */
    public static boolean hasFriend(String username) {
        try {
            for (int i = 0; i < friends.size(); i++) {
                if (username.equals(((ContactInfo) friends.get(i)).getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the nickname of the first entry named username only; this changes memory, so
     * saveFriends must run for the change to persist.
     */
    public static void updateRemark(String username, String remark) {
        try {
            for (int i = 0; i < friends.size(); i++) {
                if (username.equals(((ContactInfo) friends.get(i)).getName())) {
                    ((ContactInfo) friends.get(i)).setNickname(remark);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes every cached entry as one JSON object and writes the array string under key
     * "friends" in a preferences file named "friends" plus the current account name, so each
     * account keeps its own copy. The getter-to-key pairing here must stay in step with the
     * key-to-setter pairing in loadFriends, which reads these keys back.
     */
    public static void saveFriends(Context context) {
        try {
            JSONArray list = new JSONArray();
            // An element that is not a ContactInfo throws ClassCastException, caught below, and
            // nothing is written.
            for (ContactInfo friend : (List<ContactInfo>) friends) {
                JSONObject item = new JSONObject();
                item.put("ID", friend.getName());
                item.put("gender", friend.getPosition());
                item.put("loginName", friend.getHeadUrl());
                item.put("nickName", friend.getDisplayName());
                item.put("remark", friend.getUserId());
                item.put("headImg", friend.getEmail());
                item.put("localHeadImg", friend.getRemark());
                item.put("sortKey", friend.getAvatarPath());
                item.put("signature", friend.getCompany());
                item.put("loginToken", friend.getDepartment());
                item.put("pinYinName", friend.getEncodedPhone());
                item.put("schoolID", friend.getPinyin());
                item.put("schoolName", friend.getPinyinInitials());
                item.put("enrollmentyear", friend.getExtra());
                item.put("birthDay", friend.getSearchKey());
                item.put("constellation", friend.getSortKey());
                item.put("schoolDepart", friend.getZipCode());
                item.put("birthplace", friend.getBirthday());
                item.put("lovestatus", friend.getAddress());
                item.put("edu", friend.getNote());
                item.put("con", friend.getFlag());
                list.put(item);
            }
            // The account name is read at save time, so saving after an account switch writes to
            // the new account's file.
            String key = AccountStore.getCurrentAccount().getName();
            SharedPreferences sp = context.getSharedPreferences("friends" + key,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("friends", list.toString());
            // commit() writes synchronously on the calling thread; its boolean result is not
            // checked.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds ContactInfo entries from the array written by saveFriends and replaces the cache
     * only at the end, so any failure leaves the in-memory list as it was.
     */
    public static void loadFriends(Context context) {
        try {
            String key = AccountStore.getCurrentAccount().getName();
            SharedPreferences sp = context.getSharedPreferences("friends" + key,
                    Context.MODE_PRIVATE);
            // With nothing saved this yields "", which new JSONArray rejects; the exception is
            // caught and the current list is kept.
            String serialized = sp.getString("friends", "");
            List list = new ArrayList();
            JSONArray array = new JSONArray(serialized);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ContactInfo contact = new ContactInfo();
                // getInt and getString throw on a missing key, so one incomplete entry aborts the
                // whole load; only picalbum is read with optString.
                contact.setPosition(item.getInt("gender"));
                contact.setEmail(item.getString("headImg"));
                contact.setName(item.getString("ID"));
                contact.setRemark(item.getString("localHeadImg"));
                contact.setHeadUrl(item.getString("loginName"));
                contact.setDepartment(item.getString("loginToken"));
                contact.setPhone(item.getString("nickName"));
                contact.setEncodedPhone(item.getString("pinYinName"));
                contact.setUserId(item.getString("remark"));
                contact.setCompany(item.getString("signature"));
                contact.setAvatarPath(item.getString("sortKey"));
                contact.setPinyin(item.getString("schoolID"));
                contact.setPinyinInitials(item.getString("schoolName"));
                contact.setExtra(item.getString("enrollmentyear"));
                contact.setSearchKey(item.getString("birthDay"));
                contact.setSortKey(item.getString("constellation"));
                contact.setZipCode(item.getString("schoolDepart"));
                contact.setBirthday(item.getString("birthplace"));
                contact.setAddress(item.getString("lovestatus"));
                contact.setNote(item.getString("edu"));
                contact.setFlag(item.getInt("con"));
                contact.setPosition(item.getInt("gender"));
                // saveFriends does not store "picalbum"
                contact.setContactsRaw(item.optString("picalbum"));
                list.add(contact);
            }
            // An empty saved array does not clear the cache; the existing list stays.
            if (list.size() > 0) {
                friends = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
