/*
 * Asks the server, on a worker thread, to delete the chat history between the current account and
 * the friend. The reply is ignored and errors are only printed, so the caller learns nothing of
 * the outcome.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;

class DeleteChatRecordTask implements Runnable
{
  final ClearChatRecordConfirmCallback callback;
  
  DeleteChatRecordTask(ClearChatRecordConfirmCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    try
    {
      ServerClient.fetchApiRaw("Chat/DelChatRecord?userid=" + AccountStore.getCurrentAccount().getName() + "&friendid=" + this.callback.listener.activity.friendId);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
