/*
 * Shows a cancel/send confirm dialog on tap; its send button hands the dialog to
 * ConfirmAddFriendListener, which starts the request.
 */
package com.example.yjzh.customserver;

import android.view.View;

import com.example.yjzh.util.ConfirmDialog;

class AddFriendClickListener implements View.OnClickListener
{
  final ChatItemViewHolder owner;
  
  AddFriendClickListener(ChatItemViewHolder owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    ConfirmDialog dialog = new ConfirmDialog(this.owner.context, "是否发送好友验证", "取消", "发送");
    // Only a button can close the dialog.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setRightClickListener(new ConfirmAddFriendListener(this, dialog));
    dialog.show();
  }
}
