/*
 * Background task behind the invite button. When the selection screen is adding people to a
 * running call, it adds the selected members to the call's participants and sends 0414 with their
 * comma-joined names and the group id. It then finishes with RESULT_OK. Otherwise it hands off to
 * StartChatTask on the UI thread.
 */
package com.example.yjzh.customserver.video;

import android.app.Activity;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.push.PushService;

// 创建发送邀请任务类
class InviteTask implements Runnable {
    final InviteClickListener parent;

    InviteTask(InviteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.isAddFriend) {
            sendInviteAndFinish();
        } else {
            startChatOnUi();
        }
        // This is cleared right after StartChatTask is only posted, so another tap can start a new
        // task before that UI work runs.
        parent.activity.isLoaded = false;
    }

    private void sendInviteAndFinish() {
        try {
            String id = "";
            for (int i = 0; i < parent.activity.selectedMembers.size(); i++) {
                id += "," + parent.activity.selectedMembers.get(i).getName();
            }
            // Drops the leading comma: names a and b give ",a,b" and then "a,b". With no
            // selection, id stays empty.
            id = id.replaceFirst(",", "");

            MultVidoeChatActivity.participants.addAll(parent.activity.selectedMembers);

            PushService.sendMultiVideoCommand("0414", AccountStore.getCurrentAccount().getName(), id, parent.activity.groupId, "", MultVidoeChatActivity.joinMemberIds(), "");

            parent.activity.setResult(Activity.RESULT_OK);
            parent.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startChatOnUi() {
        try {
            parent.activity.runOnUiThread(new StartChatTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
