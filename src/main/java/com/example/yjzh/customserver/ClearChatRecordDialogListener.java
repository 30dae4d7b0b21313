/*
 * On tap opens a confirm dialog whose callback, ClearChatRecordConfirmCallback, clears the chat
 * history; cancelling does nothing. Any error while building the dialog is only printed.
 */
package com.example.yjzh.customserver;

import android.view.View;

class ClearChatRecordDialogListener implements View.OnClickListener
{
  final CustomServiceListDetailInfo activity;
  
  ClearChatRecordDialogListener(CustomServiceListDetailInfo activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      new ConfirmDialog(this.activity, new ClearChatRecordConfirmCallback(this)).show();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
