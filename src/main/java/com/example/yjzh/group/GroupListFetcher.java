/*
 * Background job that downloads the current user's groups and their members, replaces GroupCache's
 * list, saves it to preferences and reports to a GroupStateListener. Each entry in "options" holds
 * the group under "_groupinfo" and its members under "loguserList", and their fields are copied
 * into GroupMember and ContactInfo setters. GroupCache.fetchGroupList starts it on a new thread.
 */
package com.example.yjzh.group;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.IMApplication;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.group.adapter2.GroupMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupListFetcher
  implements Runnable
{
  /**
   * callback may be null; results are then only written to GroupCache.
   */
  GroupListFetcher(GroupStateListener callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    try
    {
      String url = "Chat/GetGroupMemberListByItem?userid=" + AccountStore.getCurrentAccount().getName();
      String result = ServerClient.fetchApiRaw(url);
      // An empty reply, like any exception below, ends the run without calling the callback at
      // all.
      if (!TextUtils.isEmpty(result))
      {
        JSONObject response = new JSONObject(result);
        boolean success = response.getBoolean("flag");
        if (success)
        {
          JSONArray groupArray = response.getJSONArray("options");
          List newGroups = new ArrayList();
          for (int i = 0; i < groupArray.length(); ++i)
          {
            JSONObject _groupObj = groupArray.getJSONObject(i);
            JSONObject groupObj = _groupObj.getJSONObject("_groupinfo");

            GroupMember group = new GroupMember();
            group.setThumbUrl(groupObj.getString("T_User_id"));
            group.setAccount(groupObj.getString("login"));
            group.setUserId(groupObj.getString("id"));
            group.setMaxCount(groupObj.getInt("maxPeople"));
            group.setName(groupObj.getString("nickname"));
            group.setThumbPath(groupObj.getString("remark"));
            group.setAvatarPath(groupObj.getString("headimg"));
            group.setLocalPath(groupObj.getString("signature"));

            // gtype is optional here too; every other group field and every listed member key is
            // required, and a missing one throws and drops the whole refresh.
            if (groupObj.has("gtype"))
              if (!groupObj.isNull("gtype"))
                group.setRole(groupObj.getInt("gtype"));

            List members = new ArrayList();
            JSONArray memberArray = _groupObj.getJSONArray("loguserList");
            for (int k = 0; k < memberArray.length(); ++k)
            {
              JSONObject memberObj = memberArray.getJSONObject(k);
              ContactInfo member = new ContactInfo();
              // Server member keys go into ContactInfo setters under unrelated names; code reading
              // these members must use the same setter pairing.
              member.setPosition(memberObj.getInt("Gender"));
              member.setEmail(memberObj.getString("HeadImg"));
              member.setName(memberObj.getString("ID"));
              member.setHeadUrl(memberObj.getString("Account"));
              member.setDepartment(memberObj.getString("Token"));
              member.setPhone(memberObj.getString("NickName"));
              member.setUserId(memberObj.getString("Remark"));
              member.setCompany(memberObj.getString("Signature"));
              member.setPinyin(memberObj.getString("schoolID"));
              member.setPinyinInitials(memberObj.getString("schoolName"));
              member.setExtra(memberObj.getString("enrollmentyear"));
              member.setSearchKey(memberObj.getString("birthDay"));
              member.setSortKey(memberObj.getString("constellation"));
              member.setZipCode(memberObj.getString("schoolDepart"));
              member.setBirthday(memberObj.getString("birthplace"));
              member.setAddress(memberObj.getString("lovestatus"));
              member.setNote(memberObj.getString("edu"));
              member.setFlag(memberObj.getInt("con"));
              member.setContactsRaw(memberObj.getString("picalbum"));
              member.setNickname(memberObj.getString("RemarkNick"));
              members.add(member);
            }
            group.setMembers(members);
            newGroups.add(group);
          }
          // The new list is built fully before being swapped in, so readers never see a partial
          // list.
          GroupCache.groups = newGroups;
          // Saved after the swap, so saveGroups writes the freshly fetched list.
          GroupCache.saveGroups(IMApplication.getInstance().getApplicationContext());
          // Cleared before the callback so a listener sees the finished state.
          GroupCache.loadPending = false;

          if (this.callback != null)
            this.callback.onChanged(true);
        }
        else {
          // A server reply with flag false reports false to a non-null callback.
          if (this.callback == null)
            return;
          this.callback.onChanged(false);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  private final GroupStateListener callback;
}
