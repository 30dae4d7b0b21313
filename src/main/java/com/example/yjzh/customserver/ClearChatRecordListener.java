/*
 * Clears a chat's history on tap without asking. It deletes the local records for the friend,
 * empties the matching in-memory session's messages, and closes the detail screen with RESULT_OK.
 * Unlike ClearChatRecordConfirmCallback, it sends no request to the server.
 */
package com.example.yjzh.customserver;

import android.view.View;

class ClearChatRecordListener implements View.OnClickListener
{
  final CustomServiceListDetailInfo activity;
  
  ClearChatRecordListener(CustomServiceListDetailInfo activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      this.activity.localStore.deleteByFriend(this.activity.friendId, this.activity.isGroupChat);
      // find the session of this chat, -1 if there is none
      int i = 0;
      for (;;)
      {
        if (i >= this.activity.sessions.size())
        {
          i = -1;
          break;
        }
        if (((ChatSession)this.activity.sessions.get(i)).matches(Integer.valueOf(this.activity.friendId).intValue(), this.activity.isGroupChat)) {
          break;
        }
        i += 1;
      }
      // With no matching session, only the stored records are removed.
      if (i >= 0) {
        ((ChatSession)this.activity.sessions.get(i)).getMessages().clear();
      }
      this.activity.setResult(-1);
      this.activity.finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
