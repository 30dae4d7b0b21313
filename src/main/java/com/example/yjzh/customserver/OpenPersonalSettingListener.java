/*
 * On tap opens the personal settings screen from the chat item's context. Any failure to start it
 * is swallowed without logging, so the tap then has no visible effect.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.personal.PersonalInformationSetting;

class OpenPersonalSettingListener implements View.OnClickListener
{
  final ChatItemViewHolder owner;
  
  OpenPersonalSettingListener(ChatItemViewHolder owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    try
    {
      Intent intent = new Intent(this.owner.context, PersonalInformationSetting.class);
      this.owner.context.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      return;
    }
  }
}
