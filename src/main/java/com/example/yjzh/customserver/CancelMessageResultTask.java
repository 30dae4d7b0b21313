/*
 * Handles the server's reply to a recall on the UI thread. It toasts the reply's msg and, when
 * flag is true, pushes a recall notice to the other side and then removes the message locally
 * through the callback's onDelete. An empty reply does nothing.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;
import android.widget.Toast;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

import org.json.JSONObject;

class CancelMessageResultTask implements Runnable
{
  final CancelMessageTask task;
  private final String result;
  
  CancelMessageResultTask(CancelMessageTask task, String result)
  {
    this.task = task;
    this.result = result;
  }
  
  @Override
  public void run()
  {
    try
    {
      if (TextUtils.isEmpty(this.result)) {
        return;
      }
      JSONObject json = new JSONObject(this.result);
      boolean success = json.getBoolean("flag");
      String msg = json.getString("msg");
      Toast.makeText(this.task.callback.listener.owner.context, msg, 0).show();
      if (success)
      {
        // When isFriend is set, the group form is used, which also carries the joined member ids;
        // otherwise a one-to-one command goes to userId.
        if (this.task.callback.listener.owner.isFriend) {
          PushService.sendSimpleCommand("0201", AccountStore.getCurrentAccount().getName(), this.task.callback.listener.owner.userId + "", this.task.callback.listener.owner.message.getToken(), "", this.task.callback.listener.owner.groupMemberHolder.getJoinedIds());
        } else {
          PushService.sendCommandQuick("0199", AccountStore.getCurrentAccount().getName(), this.task.callback.listener.owner.userId + "", this.task.callback.listener.owner.message.getToken(), "");
        }
        this.task.callback.onDelete();
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
