/*
 * Runs on the UI thread after a profile fetch: it places the fetched ContactInfo in
 * FriendPersinalInformation's static displayedUser, then starts that screen for a result from the
 * holder's context.
 */
package com.example.yjzh.friend.apply;

import android.content.Intent;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.friend.FriendPersinalInformation;

class ShowProfileTask implements Runnable {
    final FetchUserInfoTask fetchTask;
    private final ContactInfo user;

    ShowProfileTask(FetchUserInfoTask fetchUserInfoTask, ContactInfo user) {
        this.fetchTask = fetchUserInfoTask;
        this.user = user;
    }

    @Override
    public void run() {
        // Set before the start so the new screen finds the user already in place.
        FriendPersinalInformation.displayedUser = user;
        Intent intent = new Intent(fetchTask.click.holder.context, FriendPersinalInformation.class);
        ((BaseActivity) fetchTask.click.holder.context).startActivityForResult(intent, 5);
    }
}
