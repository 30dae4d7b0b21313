/*
 * Removes the current account from the current group, off the UI thread. It chooses one of two
 * paths. If the group's thumbUrl equals the account name, it deletes the whole group. Otherwise it
 * leaves the group. On success, each path pushes commands to the joined members and posts a
 * runnable that deletes the conversation, drops the group from the cache and finishes with result
 * 5.
 */
package com.example.yjzh.group;

import android.text.TextUtils;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.push.PushService;

import org.json.JSONObject;

class ExitGroupTask implements Runnable {
    final ExitGroupClickListener clickListener;

    ExitGroupTask(ExitGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            // The comparison uses thumbUrl as the owner marker. Any mismatch, including a
            // different case, takes the leave path.
            if (GroupInformationActivity.currentGroup.getThumbUrl()
                    .equals(AccountStore.getCurrentAccount().getName())) {// 删除群组
                String url = "Chat/DeleGroupInfo?gid=" + GroupInformationActivity.currentGroup.getUserId();
                String loginResult = ServerClient.fetchApiRaw(url);
                if (!TextUtils.isEmpty(loginResult)) {
                    JSONObject jsonTemp = new JSONObject(loginResult);
                    boolean flag = jsonTemp.getBoolean("flag");
                    // The dismiss path shows the server's options text whether the flag is true or
                    // false.
                    String opotions = jsonTemp.getString("options");
                    clickListener.activity.showToastOnActivity(opotions);
                    if (flag) {
                        // Only one command, 0211, is pushed when the group is dismissed.
                        PushService.sendSimpleCommand("0211", AccountStore.getCurrentAccount().getName(), GroupInformationActivity.currentGroup.getUserId(), "", "", GroupInformationActivity.currentGroup.getJoinedIds());
                        clickListener.activity.runOnUiThread(new GroupDismissedRunnable(this));
                    }
                }
            } else {
                // The leave path shows no toast on success or failure. The user sees only the
                // screen closing.
                String url = "Chat/OutGroupByUserid?gid=" + GroupInformationActivity.currentGroup.getUserId() + "&uid" + "=" + AccountStore.getCurrentAccount().getName();
                String loginResult = ServerClient.fetchApiRaw(url);
                if (!TextUtils.isEmpty(loginResult)) {
                    JSONObject jsonTemp = new JSONObject(loginResult);
                    boolean flag = jsonTemp.getBoolean("flag");
                    if (flag) {
                        // On leaving, 0210 is pushed first and then 5002, which carries the leave
                        // notice text.
                        PushService.sendSimpleCommand("0210", AccountStore.getCurrentAccount().getName(), GroupInformationActivity.currentGroup.getUserId(), "", "", GroupInformationActivity.currentGroup.getJoinedIds());
                        String news = AccountStore.getCurrentAccount().getDisplayName() + "退出了本群";
                        PushService.sendSimpleCommand("5002", AccountStore.getCurrentAccount().getName(), GroupInformationActivity.currentGroup.getUserId(), news, "", GroupInformationActivity.currentGroup.getJoinedIds());
                        clickListener.activity.runOnUiThread(new GroupLeftRunnable(this));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a missing JSON key or no current group, shows the generic
            // failure toast.
            clickListener.activity.showToastOnActivity("操作失败");
        }
    }
}
