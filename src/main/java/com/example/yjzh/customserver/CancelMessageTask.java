/*
 * Asks the server to recall the message by its token on a worker thread, then hands the raw reply,
 * possibly empty, to CancelMessageResultTask on the UI thread.
 */
package com.example.yjzh.customserver;

import android.app.Activity;

import com.example.yjzh.bll.ServerClient;

class CancelMessageTask implements Runnable
{
  final MessageActionCallback callback;
  
  CancelMessageTask(MessageActionCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    try
    {
      String url;
      // isFriend selects the group recall endpoint; otherwise the one-to-one endpoint is used.
      if (this.callback.listener.owner.isFriend) {
        url = "Chat/CancelGroupMessageByToken?token=" + this.callback.listener.owner.message.getToken();
      } else {
        url = "Chat/P2PCancelMessageByToken?token=" + this.callback.listener.owner.message.getToken();
      }
      String result = ServerClient.fetchApiRaw(url);
      ((Activity)this.callback.listener.owner.context).runOnUiThread(new CancelMessageResultTask(this, result));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
