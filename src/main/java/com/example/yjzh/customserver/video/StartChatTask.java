/*
 * UI-thread task that starts a new group video call. It sets a fresh 32-character room id (a UUID
 * without its dashes) and makes the selected video members the call's participants. It then opens
 * MultVidoeChatActivity with isSendVideo true and the group's user id as multID, and closes the
 * selection screen.
 */
package com.example.yjzh.customserver.video;

import android.content.Intent;

import java.util.UUID;

// 创建启动聊天UI任务类
class StartChatTask implements Runnable {
    final InviteTask sender;

    StartChatTask(InviteTask sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        MultVidoeChatActivity.roomId = UUID.randomUUID().toString().replace("-", "");
        MultVidoeChatActivity.participants = sender.parent.activity.videoMembers;
        Intent intent = new Intent(sender.parent.activity, MultVidoeChatActivity.class);
        intent.putExtra("isSendVideo", true);
        intent.putExtra("multID", sender.parent.activity.group.getUserId());
        sender.parent.activity.startActivity(intent);
        sender.parent.activity.finish();
    }
}
