/*
 * Runs on the UI thread after a cloud save and toasts the server's message, skipping the toast
 * when that message is empty.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;
import android.widget.Toast;

class ShowWoPanResultTask implements Runnable
{
  final InsertWoPanTask2 task;
  private final String message;
  
  ShowWoPanResultTask(InsertWoPanTask2 task, String message)
  {
    this.task = task;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    if (!TextUtils.isEmpty(this.message)) {
      Toast.makeText(this.task.callback.listener.owner.context, this.message, 0).show();
    }
  }
}
