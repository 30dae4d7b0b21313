/*
 * Runs on a background thread when the member picker is confirmed, and either creates a new group
 * from the selected contacts or adds them to an existing group, depending on the activity's
 * isAddFriend flag. Both paths build a comma-joined id list, call the server, and remove from
 * selectedMembers any users the server returns in "Ids". They then update GroupCache and session
 * state, notify members through PushService, and post a local notice. UI work is handed to the
 * main thread through OpenGroupChatRunnable, SendResultUpdater and CloseWithOkRunnable, which
 * reach the activity through this task's owner field.
 */
package com.example.yjzh.group;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.ChatSession;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own; all inputs and results live on owner.activity, so the activity must
 * keep its selection lists unchanged while this runs.
 */
class AddGroupMemberTask
  implements Runnable
{
  final ConfirmClickListener owner;

  AddGroupMemberTask(ConfirmClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    // isAddFriend picks the path: true adds to the group in owner.activity.groupId, false creates
    // a new group.
    if (this.owner.activity.isAddFriend)
      addMembersToGroup();
    else
      createGroup();
    // Cleared after either path returns, whatever the outcome, because both paths catch every
    // exception themselves; this re-arms the confirm action.
    this.owner.activity.confirming = false;
  }

  /**
   * Blocking network call, so it must stay off the UI thread; on success it opens the new group
   * chat and finishes the activity, otherwise it only shows the server message.
   */
  private void createGroup()
  {
    try
    {
      String member_userids = "";
      String membernames = "";
      // Each entry gets a leading comma, stripped once below: names "12" and "34" give ",12,34",
      // then "12,34"; an empty selection leaves both strings empty.
      for (int j = 0; j < this.owner.activity.selectedMembers.size(); ++j)
      {
        membernames = membernames + "," + ((ContactInfo)this.owner.activity.selectedMembers.get(j)).getDisplayName();
        member_userids = member_userids + "," + ((ContactInfo)this.owner.activity.selectedMembers.get(j)).getName();
      }
      // Only the display names are URL-encoded; the ids go into the query as they are.
      String encodeperName = Uri.encode(membernames.replaceFirst(",", ""));
      member_userids = member_userids.replaceFirst(",", "");

      String url = "Chat/AddGroupLy?userid=" + AccountStore.getCurrentAccount().getName() + "&nickname=" + encodeperName + "&memberIds=" + member_userids;
      // A null or empty reply skips all handling, leaving the activity open.
      String result = ServerClient.fetchApiRaw(url);
      if (!TextUtils.isEmpty(result))
      {
        JSONObject response = new JSONObject(result);
        boolean success = response.getBoolean("flag");
        String message = response.getString("msg");
        if (!TextUtils.isEmpty(message))
          this.owner.activity.showToastOnActivity(message);
        // ids of selected users the server refused to add
        JSONArray ids = response.getJSONArray("Ids");
        // "Ids" and "msg" are read before this check, so a reply missing either throws and nothing
        // below runs, even on success.
        if (success)
        {
          List tmpMembers = new ArrayList();
          if (ids.length() != 0)
          {
            List removeIndex = new ArrayList();
            // A match needs the JSON element to equal getName() as a string. With selection
            // [A,B,C] and Ids for C then A, removeIndex becomes [2,0] and tmpMembers [C,A].
            for (int m = 0; m < ids.length(); ++m)
              for (int n = 0; n < this.owner.activity.selectedMembers.size(); ++n)
                if (((ContactInfo)this.owner.activity.selectedMembers.get(n)).getName().equals(ids.get(m)))
                  removeIndex.add(Integer.valueOf(n));
            for (int m = 0; m < removeIndex.size(); ++m)
              tmpMembers.add((ContactInfo)this.owner.activity.selectedMembers.get(((Integer)removeIndex.get(m)).intValue()));
            // remove from the highest index down so earlier removals do not shift later ones
            Collections.sort(removeIndex, Collections.reverseOrder());
            // Continuing that example, the sorted indexes [2,0] remove C and then A, leaving [B].
            for (int m = 0; m < removeIndex.size(); ++m)
              this.owner.activity.selectedMembers.remove(((Integer)removeIndex.get(m)).intValue());
          }
          // The server's group fields go into GroupMember setters under different names;
          // GroupCache.saveGroups and loadGroups rely on this same pairing, e.g. T_User_id is kept
          // through setThumbUrl.
          JSONObject groupObject = response.getJSONObject("options");
          GroupMember newGroup = new GroupMember();
          newGroup.setThumbUrl(groupObject.getString("T_User_id"));
          newGroup.setAccount(groupObject.getString("login"));
          newGroup.setUserId(groupObject.getString("id"));
          newGroup.setMaxCount(groupObject.getInt("maxPeople"));
          newGroup.setName(groupObject.getString("nickname"));
          newGroup.setThumbPath(groupObject.getString("remark"));
          newGroup.setAvatarPath(groupObject.getString("headimg"));
          newGroup.setLocalPath(groupObject.getString("signature"));
          // member_userids was built before the refused users were removed, so the joined ids
          // still include them, while the members list below holds only the accepted ones.
          newGroup.setJoinedIds(member_userids);
          newGroup.setMembers(this.owner.activity.selectedMembers);
          // Cached before the chat is opened so the new group and its session are already listed
          // when the chat screen starts.
          cacheNewGroup(newGroup);
          // Opening the chat also finishes this activity with result -1, but the rest of this
          // method keeps running on this thread.
          this.owner.activity.runOnUiThread(new OpenGroupChatRunnable(this, newGroup));

          // Command "0210" goes out with the sender, the new group id and the joined id list; the
          // reply is not used here.
          PushService.sendSimpleCommand("0210", AccountStore.getCurrentAccount().getName(), newGroup.getUserId(), "", "", newGroup.getJoinedIds());
          if (ids.length() != 0)
          {
            String returnuser = "";
            for (int n = 0; n < tmpMembers.size(); ++n)
              returnuser = returnuser + "、" + ((ContactInfo)tmpMembers.get(n)).getDisplayName();
            // Refused names are joined with "、" the same way as the ids: a leading separator is
            // added per name and the first one is removed.
            returnuser = returnuser.replaceFirst("、", "");

            String msg = "您无法邀请您未添加你为好友的用户进群聊，请先向" + returnuser + "发送好友验证申请。对方通过验证后，才能加入群聊。";
            CustomServiceMessage tmpMessage = this.owner.activity.createTimeMessage();
            tmpMessage.setName(msg);
            // Posted with type 6 into the new group's chat, naming each refused user; every local
            // notice in this class uses type 6.
            tmpMessage.setMessageType(6);
            this.owner.activity.addLocalMessage(tmpMessage, newGroup, true);
          }
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Registers the group in GroupCache and puts a matching chat session at the head of the session
   * list; any failure is only printed.
   */
  private void cacheNewGroup(GroupMember group)
  {
    try
    {
      // The group is added before the id is parsed, so a non-numeric id leaves it cached without a
      // session.
      GroupCache.getGroups().add(group);

      ChatSession session = new ChatSession(true);
      session.setTargetId(Integer.valueOf(group.getUserId()).intValue());
      session.setTitle(group.getName());
      session.setDraftSource(group.getAvatarPath());
      List sessions = SessionListManager.getSessions();
      // Both branches put the session first; on an empty list add and add(0, ...) give the same
      // result.
      if (sessions.size() == 0)
        sessions.add(session);
      else
        sessions.add(0, session);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Needs owner.activity.currentGroup to be set; without it the server call still happens but
   * nothing is updated locally and the activity stays open.
   */
  private void addMembersToGroup()
  {
    try
    {
      String member_userids = "";
      for (int j = 0; j < this.owner.activity.selectedMembers.size(); ++j)
      {
        member_userids = member_userids + "," + ((ContactInfo)this.owner.activity.selectedMembers.get(j)).getName();
      }
      member_userids = member_userids.replaceFirst(",", "");

      // Same id-list format as createGroup, sent with the target group id and the current user's
      // name.
      String url = "Chat/InsertIntoGroupUser?gid=" + this.owner.activity.groupId + "&memberIds=" + member_userids + "&uid=" + AccountStore.getCurrentAccount().getName();
      String result = ServerClient.fetchApiRaw(url);
      if (!TextUtils.isEmpty(result))
      {
        JSONObject response = new JSONObject(result);
        boolean success = response.getBoolean("flag");
        String message = response.getString("msg");

        if (!TextUtils.isEmpty(message))
          this.owner.activity.showToastOnActivity(message);
        // ids of selected users the server refused to add
        JSONArray ids = response.getJSONArray("Ids");
        // The refused users are pruned the same way as in createGroup before the group's member
        // list is replaced.
        if ((success) && (this.owner.activity.currentGroup != null))
        {
          List tmpMembers = new ArrayList();
          if (ids.length() != 0)
          {
            List removeIndex = new ArrayList();
            for (int m = 0; m < ids.length(); ++m)
              for (int n = 0; n < this.owner.activity.selectedMembers.size(); ++n)
                if (((ContactInfo)this.owner.activity.selectedMembers.get(n)).getName().equals(ids.get(m)))
                  removeIndex.add(Integer.valueOf(n));
            for (int m = 0; m < removeIndex.size(); ++m)
              tmpMembers.add((ContactInfo)this.owner.activity.selectedMembers.get(((Integer)removeIndex.get(m)).intValue()));
            // remove from the highest index down so earlier removals do not shift later ones
            Collections.sort(removeIndex, Collections.reverseOrder());
            for (int m = 0; m < removeIndex.size(); ++m)
              this.owner.activity.selectedMembers.remove(((Integer)removeIndex.get(m)).intValue());
          }
          // The pruned selection becomes both the open group's member list and GroupCache's
          // pending members.
          this.owner.activity.currentGroup.setMembers(this.owner.activity.selectedMembers);
          GroupCache.setPendingMembers(this.owner.activity.selectedMembers);

          // Sends the joined ids stored on currentGroup, not the ids just submitted.
          PushService.sendSimpleCommand("0210", AccountStore.getCurrentAccount().getName(), this.owner.activity.currentGroup.getUserId(), "", "", this.owner.activity.currentGroup.getJoinedIds());
          if (ids.length() != 0)
          {
            String returnuser = "";
            for (int n = 0; n < tmpMembers.size(); ++n)
            {
              returnuser = returnuser + "、" + ((ContactInfo)tmpMembers.get(n)).getDisplayName();
            }
            returnuser = returnuser.replaceFirst("、", "");
            String msg = "您无法邀请您未添加你为好友的用户进群聊，请先向" + returnuser + "发送好友验证申请。对方通过验证后，才能加入群聊。";
            CustomServiceMessage tmpMessage = this.owner.activity.createTimeMessage();
            tmpMessage.setName(msg);
            tmpMessage.setMessageType(6);
            this.owner.activity.addLocalMessage(tmpMessage, this.owner.activity.currentGroup, true);
          }
          else
          {
            // With no refusals, the invite notice is built from selectedFriends' getPhone values,
            // not from selectedMembers.
            String returnuser = "";
            for (int n = 0; n < this.owner.activity.selectedFriends.size(); ++n)
            {
              returnuser = returnuser + "、" + ((ContactInfo)this.owner.activity.selectedFriends.get(n)).getPhone();
            }
            returnuser = returnuser.replaceFirst("、", "");

            String msg = AccountStore.getCurrentAccount().getDisplayName() + "邀请" + returnuser + "加入群聊";
            final CustomServiceMessage tmpMessage = this.owner.activity.createTimeMessage();
            tmpMessage.setName(msg);
            tmpMessage.setMessageType(6);
            // The third argument is false here and true for the refusal notices.
            this.owner.activity.addLocalMessage(tmpMessage, this.owner.activity.currentGroup, false);
            new PushMessage();
            // Sent synchronously with command "0105" and the notice text; the returned PushMessage
            // decides the notice's send state in SendResultUpdater.
            final PushMessage result2 = PushService.sendSimpleCommand("0105", AccountStore.getCurrentAccount().getName(), this.owner.activity.currentGroup.getUserId(), msg, "", this.owner.activity.currentGroup.getJoinedIds());

            // Main-thread runnables posted from this thread run in posting order, so the send
            // state is updated before the close posted below.
            this.owner.activity.runOnUiThread(new SendResultUpdater(this ,result2, tmpMessage));

          }

          // Reached on every success path with a current group, whether or not any users were
          // refused.
          this.owner.activity.runOnUiThread(new CloseWithOkRunnable(this));
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
