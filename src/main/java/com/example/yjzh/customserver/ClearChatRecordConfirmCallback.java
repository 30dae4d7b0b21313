/*
 * Carries out a confirmed clear of a chat's history. It starts the server-side delete in the
 * background, deletes the local records, empties the in-memory session if one matches, and closes
 * the detail screen with RESULT_OK.
 */
package com.example.yjzh.customserver;

class ClearChatRecordConfirmCallback implements ChatLoadListener
{
  final ClearChatRecordDialogListener listener;
  
  ClearChatRecordConfirmCallback(ClearChatRecordDialogListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onCancel() {}
  
  @Override
  public void onConfirm()
  {
    try
    {
      // The server delete runs in parallel and its outcome is not awaited; local clearing and
      // finishing go ahead regardless.
      new Thread(new DeleteChatRecordTask(this)).start();
      this.listener.activity.localStore.deleteByFriend(this.listener.activity.friendId, this.listener.activity.isGroupChat);
      // find the session of this chat, -1 if there is none
      int i = 0;
      for (;;)
      {
        if (i >= this.listener.activity.sessions.size())
        {
          i = -1;
          break;
        }
        if (((ChatSession)this.listener.activity.sessions.get(i)).matches(Integer.valueOf(this.listener.activity.friendId).intValue(), this.listener.activity.isGroupChat)) {
          break;
        }
        i += 1;
      }
      if (i >= 0) {
        ((ChatSession)this.listener.activity.sessions.get(i)).getMessages().clear();
      }
      this.listener.activity.setResult(-1);
      this.listener.activity.finish();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
