/*
 * Fetches chat records for the friend from the server on a worker thread, passing the latest
 * locally stored token. It feeds each record to the activity's handleMessage in order, then closes
 * the screen on the UI thread via FinishAfterLoadTask.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadChatRecordTask implements Runnable
{
  final PopupActionCallback callback;
  
  LoadChatRecordTask(PopupActionCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    try
    {
      ContactInfo account = AccountStore.getCurrentAccount();
      String token = this.callback.click.activity.localStore.latestToken(this.callback.click.activity.friendId, false);
      String response = ServerClient.fetchApiRaw("Chat/GetChatRecord?userid=" + account.getName() + "&friendid=" + this.callback.click.activity.friendId + "&token=" + token);
      // An empty reply ends the task, and the screen stays open.
      if (!TextUtils.isEmpty(response))
      {
        JSONObject json = new JSONObject(response);
        JSONArray records = json.getJSONArray("options");
        String msg = json.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
          this.callback.click.activity.showToastOnActivity(msg);
        }
        int i = 0;
        while (i < records.length())
        {
          JSONObject record = records.getJSONObject(i);
          // Records are handled here on the worker thread; only finishing is posted to the UI
          // thread, after all of them are handled.
          this.callback.click.activity.handleMessage(record);
          i += 1;
        }
        this.callback.click.activity.runOnUiThread(new FinishAfterLoadTask(this, records));
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
