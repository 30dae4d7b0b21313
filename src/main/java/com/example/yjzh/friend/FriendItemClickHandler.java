/*
 * Handles taps on FriendListView's contact rows by publishing the chosen ContactInfo in
 * FriendPersinalInformation.displayedUser and starting the profile screen for a result.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;

class FriendItemClickHandler implements AdapterView.OnItemClickListener {
     final FriendListView owner;

     FriendItemClickHandler(FriendListView view) {
        this.owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // headerView占位，需减一定位真实联系人
            FriendPersinalInformation.displayedUser =
                    (ContactInfo) owner.friends.get(position - 1);
            // A tap on the header (position 0) reads index -1, which throws before this line, so
            // nothing opens. The request code is 1, and the owner context must be a BaseActivity
            // or the cast throws and is caught.
            Intent intent = new Intent(owner.context, FriendPersinalInformation.class);
            ((BaseActivity) owner.context).startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
