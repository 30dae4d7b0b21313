/*
 * Process-wide cache of the current user's groups. The list is filled from the server by
 * GroupListFetcher on its own thread and saved to or restored from SharedPreferences as JSON. The
 * list reference is volatile and is replaced whole by the fetcher and by loadGroups, while lookup
 * and removal are synchronized on the class. saveGroups and loadGroups must use matching keys so a
 * saved list reads back into the same fields.
 */
package com.example.yjzh.group;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.group.adapter2.GroupMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCache
{
  /**
   * Starts true and is set false by GroupListFetcher only after a successful refresh.
   */
  public static boolean loadPending = true;
  /**
   * Volatile so that a list swapped in on another thread is seen by readers; callers such as
   * AddGroupMemberTask also add to it directly.
   */
  static volatile List<GroupMember> groups = new ArrayList();
  /**
   * Holds the member list from the last successful add-members call; getPendingMembers hands out
   * that same reference.
   */
  private static List<ContactInfo> pendingMembers = new ArrayList();

  public static List<GroupMember> getGroups()
  {
    return groups;
  }

  public static List<ContactInfo> getPendingMembers()
  {
    return pendingMembers;
  }

  public static void setPendingMembers(List<ContactInfo> members)
  {
    pendingMembers = members;
  }

  /**
   * Linear scan that returns the first group whose getUserId equals groupid, or null; a null
   * groupid throws inside the try and also gives null.
   */
  public static synchronized GroupMember findGroupById(String groupid)
  {
    GroupMember result = null;
    try
    {
      for (int i = 0; i < groups.size(); ++i)
      {
        if (!groupid.equals(((GroupMember)groups.get(i)).getUserId()))
          continue;
        result = (GroupMember)groups.get(i);

        break;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return result;
  }

  /**
   * Removes only the first matching group; an unknown id leaves the list unchanged.
   */
  public static synchronized void removeGroupById(String groupid)
  {
    try
    {
      int index = -1;
      for (int i = 0; i < groups.size(); ++i)
      {
        if (!groupid.equals(((GroupMember)groups.get(i)).getUserId()))
          continue;
        index = i;
        break;
      }

      if (index >= 0)
        groups.remove(index);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Returns at once; the refresh runs on a new thread and reports through callback, so the lock
   * only covers starting the thread.
   */
  public static synchronized void fetchGroupList(GroupStateListener callback)
  {
    new Thread(new GroupListFetcher(callback)).start();
  }

  /**
   * Each group and each member becomes a JSON object whose key and getter pairing must match what
   * loadGroups reads back; members are skipped when the list is null.
   */
  public static void saveGroups(Context context)
  {
    try
    {
      JSONArray array = new JSONArray();
      for (GroupMember group : groups)
      {
        JSONObject obj = new JSONObject();
        obj.put("id", group.getUserId());
        obj.put("groupNum", group.getAccount());
        obj.put("nickName", group.getName());
        obj.put("serverHeadImg", group.getAvatarPath());
        obj.put("localHeadImg", group.getAvatarUrl());
        obj.put("signature", group.getLocalPath());
        obj.put("groupMainID", group.getThumbUrl());
        obj.put("remark", group.getThumbPath());
        obj.put("gtype", group.getRole());
        JSONArray members = new JSONArray();
        List<ContactInfo> users = group.getMembers();
        if (users != null)
          for (ContactInfo info : users)
          {
            JSONObject memberObj = new JSONObject();
            memberObj.put("ID", info.getName());
            memberObj.put("gender", info.getPosition());
            memberObj.put("loginName", info.getHeadUrl());
            memberObj.put("nickName", info.getDisplayName());
            memberObj.put("remark", info.getUserId());
            memberObj.put("headImg", info.getEmail());
            memberObj.put("localHeadImg", info.getRemark());
            memberObj.put("sortKey", info.getAvatarPath());
            memberObj.put("signature", info.getCompany());
            memberObj.put("loginToken", info.getDepartment());
            memberObj.put("pinYinName", info.getEncodedPhone());
            members.put(memberObj);
          }
        obj.put("memberUsers", members);
        array.put(obj);
      }

      String text = array.toString();
      // One preference file per account, named "groups" plus the account name, with mode 0
      // (MODE_PRIVATE); commit writes synchronously on the calling thread.
      SharedPreferences prefs = context.getSharedPreferences("groups" + AccountStore.getCurrentAccount().getName(), 0);
      SharedPreferences.Editor edit = prefs.edit();
      edit.putString("groups", text);
      edit.commit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Parses the saved JSON into a new list and swaps it in only at the end, so any parse failure is
   * caught and leaves the current groups untouched.
   */
  public static void loadGroups(Context context)
  {
    try
    {
      SharedPreferences prefs = context.getSharedPreferences("groups" + AccountStore.getCurrentAccount().getName(), 0);
      String text = prefs.getString("groups", "");

      List newGroups = new ArrayList();

      JSONArray array = new JSONArray(text);
      for (int i = 0; i < array.length(); ++i)
      {
        JSONObject groupObj = array.getJSONObject(i);

        GroupMember group = new GroupMember();
        group.setThumbUrl(groupObj.getString("groupMainID"));
        group.setAccount(groupObj.getString("groupNum"));
        group.setUserId(groupObj.getString("id"));
        group.setAvatarUrl(groupObj.getString("localHeadImg"));
        group.setName(groupObj.getString("nickName"));
        group.setThumbPath(groupObj.getString("remark"));
        group.setAvatarPath(groupObj.getString("serverHeadImg"));
        group.setLocalPath(groupObj.getString("signature"));

        // gtype is optional; when missing or null the group keeps its default role.
        if (groupObj.has("gtype"))
          if (!groupObj.isNull("gtype"))
            group.setRole(groupObj.getInt("gtype"));

        List members = new ArrayList();
        // Unlike gtype, memberUsers and every member key are required, so one incomplete entry
        // aborts the whole load.
        JSONArray memberArray = groupObj.getJSONArray("memberUsers");
        for (int k = 0; k < memberArray.length(); ++k)
        {
          JSONObject memberObj = memberArray.getJSONObject(k);
          ContactInfo member = new ContactInfo();
          member.setPosition(memberObj.getInt("gender"));
          member.setEmail(memberObj.getString("headImg"));
          member.setName(memberObj.getString("ID"));
          member.setRemark(memberObj.getString("localHeadImg"));
          member.setHeadUrl(memberObj.getString("loginName"));
          member.setDepartment(memberObj.getString("loginToken"));
          member.setPhone(memberObj.getString("nickName"));
          member.setEncodedPhone(memberObj.getString("pinYinName"));
          member.setUserId(memberObj.getString("remark"));
          member.setCompany(memberObj.getString("signature"));
          member.setAvatarPath(memberObj.getString("sortKey"));
          members.add(member);
        }
        group.setMembers(members);
        newGroups.add(group);
      }

      // A stored empty array also keeps the existing list, because the swap needs at least one
      // group.
      if (newGroups.size() > 0)
        groups = newGroups;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
