/*
 * UI-thread step that copies the outcome of the group-rename notice push onto the locally stored
 * notice message. When the push result is enabled, the message is marked sent with the server's
 * identifiers. Otherwise it is marked failed, and it is hidden when the receiver is DELETE.
 */
package com.example.yjzh.group;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.push.PushMessage;

class SyncGroupNameResultRunnable implements Runnable{
    private final EditGroupNameTask task;
    private final PushMessage pushResult;
    private final CustomServiceMessage message;

    SyncGroupNameResultRunnable(EditGroupNameTask task, PushMessage pushResult, CustomServiceMessage message) {
        this.task = task;
        this.pushResult = pushResult;
        this.message = message;
    }

    @Override
                public void run() {
                    // When enabled, the send state is 3, and the sender, subject and timestamp
                    // become the token, message id and timestamp.
                    if (pushResult.getEnabled()) {
                        message.setSendState(3);
                        message.setToken(pushResult.getSender());
                        message.setMessageId(pushResult.getSubject());
                        message.setTimestamp(pushResult.getTimestamp());
                    } else {
                        // When not enabled, the send state is 2, and the push message text becomes
                        // the token.
                        message.setSendState(2);
                        message.setToken(pushResult.getMessage());
                        // When the receiver is DELETE, the notice is hidden and the message keyed
                        // by the push message is marked as not a friend's.
                        if ("DELETE".equals(pushResult.getReceiver())) {
                            // 被删除
                            message.setVisible(false);
                            task.activity.messageManager.markNotFriend(pushResult
                                    .getMessage());
                        }
                    }
    }
}
