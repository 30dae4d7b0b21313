/*
 * Handles taps on the detail screen's member list. A member opens that user's profile screen, and
 * the extra cell after the last member opens GroupSelectListActivity for this single chat's friend
 * id. Both start for a result with request code 5.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.friend.FriendPersinalInformation;
import com.example.yjzh.group.GroupSelectListActivity;

class MemberItemClickListener implements AdapterView.OnItemClickListener
{
  final CustomServiceListDetailInfo activity;
  
  MemberItemClickListener(CustomServiceListDetailInfo activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // A position equal to items.size() is the one cell past the members; with three members,
      // position 3 is that cell.
      if (position == this.activity.items.size())
      {
        Intent intent = new Intent(this.activity, GroupSelectListActivity.class);
        intent.putExtra("isAddFriend", false);
        intent.putExtra("singleChatAddFriend", true);
        intent.putExtra("singleChatFriendID", this.activity.friendId);
        this.activity.startActivityForResult(intent, 5);
        return;
      }
      // The chosen user is passed through a static field, not through the intent.
      FriendPersinalInformation.displayedUser = (ContactInfo)this.activity.items.get(position);
      Intent intent = new Intent(this.activity, FriendPersinalInformation.class);
      intent.putExtra("isFromListDetail", true);
      this.activity.startActivityForResult(intent, 5);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
