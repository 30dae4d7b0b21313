/*
 * Renames the current group off the UI thread. It sends the new name to the server and shows the
 * server's message. On success it notifies the members and updates the screen through a posted
 * runnable. It then records a local notice, pushes that notice to the members, posts the push
 * result back to the UI, and refreshes the group cache.
 */
package com.example.yjzh.group;

import android.net.Uri;
import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

import org.json.JSONObject;

class EditGroupNameTask implements Runnable {
    private final String newName;
    final GroupInformationActivity activity;

    EditGroupNameTask(GroupInformationActivity activity, String newName) {
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public void run() {
        try {
            // The name is percent-encoded so that spaces or '&' cannot break the query. For
            // example, "a b" becomes "a%20b".
            String nicknameEncoder = (Uri.encode(newName));
            String url = "Chat/EditGroupNameByid?gid=" + GroupInformationActivity.currentGroup.getUserId() + "&nickname=" + nicknameEncoder;
            String loginResult = ServerClient.fetchApiRaw(url);
            // A null or empty response skips everything, with no toast and no update.
            if (!TextUtils.isEmpty(loginResult)) {
                JSONObject jsonTemp = new JSONObject(loginResult);
                // If the flag or msg key is missing, an exception is thrown, which the catch only
                // prints.
                boolean flag = jsonTemp.getBoolean("flag");
                String msg = jsonTemp.getString("msg");
                activity.showToastOnActivity(msg);
                if (flag) {// 修改群名称成功
                    PushService.sendSimpleCommand("0210",
                            AccountStore.getCurrentAccount().getName(), GroupInformationActivity.currentGroup.getUserId(), "", "", GroupInformationActivity.currentGroup.getJoinedIds());
                    // Views may only be touched on the UI thread, so the name change is posted
                    // there.
                    activity.runOnUiThread(new UpdateGroupNameRunnable(this, newName));
                    // 把修改群名称的消息插入本地消息记录
                    String senderNickname = AccountStore.getCurrentAccount().getDisplayName();
                    String meg2 = senderNickname + "修改群聊名称为" + newName;

                    // The notice is built from the activity's time message and stored locally with
                    // message type 6.
                    CustomServiceMessage ct = activity.createTimeMessage();
                    ct.setName(meg2);
                    ct.setMessageType(6);
                    activity.addLocalMessage(ct, GroupInformationActivity.currentGroup, false);

                    PushMessage pushResult = new PushMessage();
                    // The push result for the notice text is handed to
                    // SyncGroupNameResultRunnable, which writes its send state onto the stored
                    // notice.
                    pushResult = PushService.sendSimpleCommand("5000",
                            AccountStore.getCurrentAccount().getName(), GroupInformationActivity.currentGroup.getUserId(), meg2, "", GroupInformationActivity.currentGroup.getJoinedIds());

                    activity.runOnUiThread(new SyncGroupNameResultRunnable(this, pushResult, ct));
                    // Reloads the group list so that the cached group also carries the new name.
                    GroupCache.fetchGroupList(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
