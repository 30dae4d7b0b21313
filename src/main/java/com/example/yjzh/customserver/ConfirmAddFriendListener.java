/*
 * Handles the send button of the add-friend dialog by starting ApplyFriendTask on a new thread,
 * passing the dialog along so ApplyFriendResultTask can dismiss it once the reply arrives.
 */
package com.example.yjzh.customserver;

import android.view.View;

import com.example.yjzh.util.ConfirmDialog;

class ConfirmAddFriendListener implements View.OnClickListener
{
  final AddFriendClickListener clickListener;
  private final ConfirmDialog dialog;
  
  ConfirmAddFriendListener(AddFriendClickListener clickListener, ConfirmDialog dialog)
  {
    this.clickListener = clickListener;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    new Thread(new ApplyFriendTask(this, this.dialog)).start();
  }
}
