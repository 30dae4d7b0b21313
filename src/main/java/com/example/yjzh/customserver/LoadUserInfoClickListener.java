/*
 * On tap starts LoadUserInfoTask unless one is already pending; the owner's pendingFlag blocks
 * repeat taps until that task clears it.
 */
package com.example.yjzh.customserver;

import android.view.View;

class LoadUserInfoClickListener implements View.OnClickListener
{
  final ChatItemViewHolder owner;
  
  LoadUserInfoClickListener(ChatItemViewHolder owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!this.owner.pendingFlag)
    {
      this.owner.pendingFlag = true;
      new Thread(new LoadUserInfoTask(this)).start();
    }
  }
}
