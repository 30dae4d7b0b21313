/*
 * Posted by FriendSearchTask to the UI thread with a contact built from a search hit; it stores
 * that contact in FriendPersinalInformation.displayedUser and starts the profile screen from the
 * search activity, the Intent itself carrying no extras.
 */
package com.example.yjzh.friend;

import android.content.Intent;

import com.example.yjzh.accounts.contact.ContactInfo;

class FriendDetailOpener implements Runnable {
    final FriendSearchTask searchTask;

    private final ContactInfo friend;

    FriendDetailOpener(FriendSearchTask task, ContactInfo contactInfo) {
        this.searchTask = task;
        this.friend = contactInfo;
    }

    @Override
    public void run() {
        FriendPersinalInformation.displayedUser = this.friend;
        Intent intent = new Intent(searchTask.owner.searchActivity, FriendPersinalInformation.class);
        searchTask.owner.searchActivity.startActivity(intent);
    }
}
