/*
 * Orders ContactInfo entries by the string in their avatar-path field, which the friend-list
 * parsers set to a first letter of the nickname, e.g. "A" before "B". Any exception, such as a
 * null field, is printed and the pair is treated as equal (0).
 */
package com.example.yjzh.friend;

import com.example.yjzh.accounts.contact.ContactInfo;

import java.util.Comparator;

class FriendNameComparator implements Comparator {
     final FriendListView owner;

     FriendNameComparator(FriendListView view) {
        this.owner = view;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByPinyin((ContactInfo) a, (ContactInfo) b);
    }

    public int compareByPinyin(ContactInfo a, ContactInfo b) {
        try {
            return a.getAvatarPath().compareTo(b.getAvatarPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
