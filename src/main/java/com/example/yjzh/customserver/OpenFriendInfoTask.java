/*
 * Runs on the UI thread with a loaded profile. It stores the contact in
 * FriendPersinalInformation.displayedUser and then starts that screen for a result with request
 * code 5, the same code MemberItemClickListener uses.
 */
package com.example.yjzh.customserver;

import android.content.Intent;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.friend.FriendPersinalInformation;

class OpenFriendInfoTask implements Runnable
{
  final LoadUserInfoTask task;
  private final ContactInfo contact;
  
  OpenFriendInfoTask(LoadUserInfoTask task, ContactInfo contact)
  {
    this.task = task;
    this.contact = contact;
  }
  
  @Override
  public void run()
  {
    FriendPersinalInformation.displayedUser = this.contact;
    Intent intent = new Intent(this.task.clickListener.owner.context, FriendPersinalInformation.class);
    intent.putExtra("isFromListDetail", true);
    ((BaseActivity)this.task.clickListener.owner.context).startActivityForResult(intent, 5);
  }
}
