/*
 * Loads a user's profile from the server on a worker thread. When the reply holds options, it
 * copies their fields into a new ContactInfo and opens the profile screen on the UI thread through
 * OpenFriendInfoTask. It clears the owner's pendingFlag both on normal completion and on any
 * exception, so LoadUserInfoClickListener can start another load.
 */
package com.example.yjzh.customserver;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.bll.ServerClient;

import org.json.JSONObject;

class LoadUserInfoTask implements Runnable
{
  final LoadUserInfoClickListener clickListener;
  
  LoadUserInfoTask(LoadUserInfoClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public void run()
  {
    try
    {
      // When isFriend is set, the message's sender is looked up; otherwise the chat's userId is
      // used, turned into a string.
      String response = ServerClient.fetchApiRaw("Admin/GetInfo?userid=" + (this.clickListener.owner.isFriend ? this.clickListener.owner.message.getSenderId() : new StringBuilder(String.valueOf(this.clickListener.owner.userId)).toString()) + "&uuid=" + AccountStore.getCurrentAccount().getName());
      if (!TextUtils.isEmpty(response))
      {
        JSONObject json = new JSONObject(response);
        // A null or missing options opens nothing, and only the flag is cleared.
        if (!json.isNull("options"))
        {
          JSONObject options = json.getJSONObject("options");
          // Every key read below must be present, or getString or getInt throws, and the exception
          // path clears the flag without opening anything.
          ContactInfo contact = new ContactInfo();
          contact.setPosition(options.getInt("Gender"));
          contact.setEmail(options.getString("HeadImg"));
          contact.setName(options.getString("ID"));
          contact.setHeadUrl(options.getString("Account"));
          contact.setPhone(options.getString("NickName"));
          contact.setUserId(options.getString("Remark"));
          contact.setCompany(options.getString("Signature"));
          contact.setPinyin(options.getString("schoolID"));
          contact.setPinyinInitials(options.getString("schoolName"));
          contact.setExtra(options.getString("enrollmentyear"));
          contact.setSearchKey(options.getString("birthDay"));
          contact.setSortKey(options.getString("constellation"));
          contact.setZipCode(options.getString("schoolDepart"));
          contact.setBirthday(options.getString("birthplace"));
          contact.setAddress(options.getString("lovestatus"));
          contact.setNote(options.getString("edu"));
          contact.setFlag(options.getInt("con"));
          contact.setContactsRaw(options.getString("picalbum"));
          contact.setNickname(options.getString("RemarkNick"));
          ((BaseActivity)this.clickListener.owner.context).runOnUiThread(new OpenFriendInfoTask(this, contact));
        }
      }
      this.clickListener.owner.pendingFlag = false;
      return;
    }
    catch (Exception e)
    {
      this.clickListener.owner.pendingFlag = false;
      e.printStackTrace();
    }
  }
}
