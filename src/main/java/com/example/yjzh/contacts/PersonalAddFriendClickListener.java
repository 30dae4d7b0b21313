/*
 * Handles the detail screen's action button. For an existing friend it opens the chat screen for
 * the contact and closes the detail screen. Otherwise it starts an AddFriendRequestRunnable
 * thread, which keeps the network request off the UI thread.
 */
package com.example.yjzh.contacts;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.customserver.CustomServiceListDetail;

class PersonalAddFriendClickListener implements View.OnClickListener {

    final CompanyContactsPersonalActivity activity;

    PersonalAddFriendClickListener(CompanyContactsPersonalActivity activity){
        this.activity = activity;
    }

    public void onClick(View view){
        try{
            if (activity.isFriend)
            {
                Intent intent = new Intent(activity, CustomServiceListDetail.class);
                // The chat target is getType and the nickname is getJobTitle, the same value
                // bindData shows as the title.
                intent.putExtra("userid", CompanyContactsPersonalActivity.currentContact.getType());
                intent.putExtra("toNickName", CompanyContactsPersonalActivity.currentContact.getJobTitle());
                intent.putExtra("isGroupChat", false);
                activity.startActivity(intent);
                // Finishing clears currentContact in onDestroy, so the extras above have to be
                // read before this line.
                activity.finish();
            }
            else
            {
                AddFriendRequestRunnable applyFriendRunnable = new AddFriendRequestRunnable(this);
                Thread applyFriendThread = new Thread(applyFriendRunnable);
                applyFriendThread.start();
            }
        }
        catch(Exception error){
            error.printStackTrace();
        }
    }

}
