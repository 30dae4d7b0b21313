/*
 * On tap opens FileRecordActivity for this chat, passing the friend id and always passing
 * isGroupChat as false, whatever the screen's own isGroupChat is. Errors are only printed.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.customserver.filerecord.FileRecordActivity;

class OpenFileRecordListener implements View.OnClickListener
{
  final CustomServiceListDetailInfo activity;
  
  OpenFileRecordListener(CustomServiceListDetailInfo activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.activity, FileRecordActivity.class);
      intent.putExtra("isGroupChat", false);
      intent.putExtra("friendid", this.activity.friendId);
      this.activity.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
