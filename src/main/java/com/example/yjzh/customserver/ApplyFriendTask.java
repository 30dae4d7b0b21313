/*
 * Sends a friend request to the server on a worker thread, using the current account and the user
 * id held by the chat item. On a reply whose flag is true, it marks the friend cache for refresh
 * and pushes a command chosen by the reply's status. Either way it posts the reply's text to the
 * UI thread, where ApplyFriendResultTask shows it and closes the dialog.
 */
package com.example.yjzh.customserver;

import android.app.Activity;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.friend.FriendCache;
import com.example.yjzh.push.PushService;
import com.example.yjzh.util.ConfirmDialog;

import org.json.JSONObject;

class ApplyFriendTask implements Runnable
{
  final ConfirmAddFriendListener confirmListener;
  private final ConfirmDialog dialog;
  
  ApplyFriendTask(ConfirmAddFriendListener confirmListener, ConfirmDialog dialog)
  {
    this.confirmListener = confirmListener;
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    try
    {
      String response = ServerClient.fetchApiRaw("Admin/ApplyFriend?userid=" + AccountStore.getCurrentAccount().getName() + "&friendid=" + this.confirmListener.clickListener.owner.userId);
      // An empty reply ends the task without posting anything, so the dialog stays open.
      if (!TextUtils.isEmpty(response))
      {
        JSONObject json = new JSONObject(response);
        String msg = json.getString("options");
        if (json.getBoolean("flag"))
        {
          FriendCache.needRefresh = true;
          int status = json.getInt("status");
          // Status 2 pushes a command carrying the sender's display name, status 1 one without it;
          // any other status pushes nothing.
          if (status == 2) {
            PushService.sendCommandQuick("0110", AccountStore.getCurrentAccount().getName(), this.confirmListener.clickListener.owner.userId + "", AccountStore.getCurrentAccount().getDisplayName(), "");
          } else if (status == 1) {
            PushService.sendCommandQuick("0111", AccountStore.getCurrentAccount().getName(), this.confirmListener.clickListener.owner.userId + "", "", "");
          }
        }
        ((Activity)this.confirmListener.clickListener.owner.context).runOnUiThread(new ApplyFriendResultTask(this, msg, this.dialog));
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
