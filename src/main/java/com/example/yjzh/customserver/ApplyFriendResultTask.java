/*
 * Runs on the UI thread after a friend request returns. It shows the server's message as a short
 * toast and then closes the confirm dialog that started the request; errors are only printed.
 */
package com.example.yjzh.customserver;

import android.widget.Toast;

import com.example.yjzh.util.ConfirmDialog;

class ApplyFriendResultTask implements Runnable
{
  final ApplyFriendTask task;
  private final String message;
  private final ConfirmDialog dialog;
  
  ApplyFriendResultTask(ApplyFriendTask task, String message, ConfirmDialog dialog)
  {
    this.task = task;
    this.message = message;
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    try
    {
      Toast.makeText(this.task.confirmListener.clickListener.owner.context, this.message, 0).show();
      this.dialog.dismiss();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
