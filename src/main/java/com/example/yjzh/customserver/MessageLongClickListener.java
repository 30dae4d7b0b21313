/*
 * On long press opens the action dialog for the item's message and marks both content views as
 * long-clicked. Returning true consumes the press, so no normal click follows.
 */
package com.example.yjzh.customserver;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener
{
  final ChatItemViewHolder owner;
  
  MessageLongClickListener(ChatItemViewHolder owner)
  {
    this.owner = owner;
  }
  
  @Override
  public boolean onLongClick(View view)
  {
    try
    {
      new LongClickDialog(this.owner.context, new MessageActionCallback(this), this.owner.message).show();
      this.owner.leftContent.setLongClick(true);
      this.owner.rightContent.setLongClick(true);
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
}
