/*
 * Rebuilds the list's adapter on every message it receives, whatever the message's what code, on
 * the handler's thread.
 */
package com.example.yjzh.customserver;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
  final CustomServiceList list;
  
  RefreshHandler(CustomServiceList list)
  {
    this.list = list;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    this.list.updateAdapter();
  }
}
