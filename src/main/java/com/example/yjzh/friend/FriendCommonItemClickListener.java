/*
 * Opens the profile screen for the tapped row of FriendCommonActivity's list, handing the contact
 * over through the static FriendPersinalInformation.displayedUser rather than the Intent.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.accounts.contact.ContactInfo;

class FriendCommonItemClickListener implements AdapterView.OnItemClickListener {
    final FriendCommonActivity activity;

    FriendCommonItemClickListener(FriendCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes activity.friends directly with no header offset; an out-of-range
            // position throws and is caught, so no screen opens.
            FriendPersinalInformation.displayedUser = (ContactInfo) activity.friends.get(position);
            Intent intent = new Intent(activity, FriendPersinalInformation.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
