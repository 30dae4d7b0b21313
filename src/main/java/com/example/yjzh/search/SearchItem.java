/*
 * One search result, friend or group, with an id, a name, an avatar url, a cached avatar path, a
 * group flag, members and the name's pinyin. SearchMainActivity fills these from the caches.
 * SearchTextWatcher calls matches on each one to filter by the typed text.
 */
package com.example.yjzh.search;

import android.annotation.SuppressLint;

import com.example.yjzh.accounts.contact.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchItem {

    private String id;
    private String name;
    private String avatarUrl;
    private String cachedAvatarUrl;
    private boolean group;
    private String remark;
    /**
     * Starts empty so matches can skip it safely; setMembers may replace it with null, which
     * matches checks for.
     */
    private List members = new ArrayList();
    /**
     * An empty default means matches can call contains without a null check when no pinyin was
     * set.
     */
    private String pinyin = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCachedAvatarUrl() {
        return cachedAvatarUrl;
    }

    public void setCachedAvatarUrl(String cachedAvatarUrl) {
        this.cachedAvatarUrl = cachedAvatarUrl;
    }

    public boolean isGroup() { return group; }

    public void setGroup(boolean group) { this.group = group; }

    public void setRemark(String remark) { this.remark = remark; }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setMembers(List members) {
        this.members = members;
    }

    // Matches on the name, its pinyin in any case, or any member's keyword match
    public @SuppressLint("DefaultLocale")
    boolean matches(String searchFor) {

        try {
            // A null name throws here; the catch prints it and the item counts as not matching.
            if (name.contains(searchFor)) {
                return true;
            }

            if (pinyin.contains(searchFor)) {
                return true;
            }

            // Both the pinyin and searchFor are upper-cased here. With pinyin "ZhangSan", "zhangsan"
            // and "Zhangsan" both match.
            if (pinyin.toUpperCase().contains(searchFor.toUpperCase())) {
                return true;
            }

            if (pinyin.toLowerCase().contains(searchFor)) {
                return true;
            }

            // One member whose matchesKeyword accepts the text is enough to make the whole group
            // match.
            if(members != null && members.size() >0){

                for (int i = 0; i < members.size();i ++){
                    ContactInfo friend = (ContactInfo)members.get(i);
                    if(friend.matchesKeyword(searchFor)){
                        return true;
                    }
                }

                return false;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Also reached when members is null or empty and none of the name or pinyin tests matched.
        return false;
    }
}
