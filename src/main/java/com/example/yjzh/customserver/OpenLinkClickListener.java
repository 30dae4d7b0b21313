/*
 * On tap treats the message's name text as a URI and asks the system to view it. If no app can
 * handle it, the exception from startActivity is only printed.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenLinkClickListener implements View.OnClickListener
{
  final ChatItemViewHolder owner;
  
  OpenLinkClickListener(ChatItemViewHolder owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      Uri uri = Uri.parse(this.owner.message.getName());
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      this.owner.context.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
