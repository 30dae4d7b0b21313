/*
 * Finishes a text send on the UI thread. An enabled reply sets send state 3 and fills token,
 * message id, timestamp and fileKey from the reply's sender, subject, timestamp and extra. Any
 * other reply sets state 2 with the reply's message as token.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;

class SendTextResult implements Runnable {
    final SendTextTask2 task;
    private final PushMessage result;
    private final CustomServiceMessage message;

    SendTextResult(SendTextTask2 task, PushMessage result, CustomServiceMessage message) {
        this.task = task;
        this.result = result;
        this.message = message;
    }

    @Override
    public void run() {
        if(result.getEnabled()) {
            message.setSendState(3);
            message.setToken(result.getSender());
            message.setMessageId(result.getSubject());
            message.setTimestamp(result.getTimestamp());
            message.setFileKey(result.getExtra());
        }
        else {
            message.setSendState(2);
            message.setToken(result.getMessage());
            // A "DELETE" receiver also hides the message and passes the reply's message to
            // markNotFriend.
            if("DELETE".equals(result.getReceiver())) {
                message.setVisible(false);
                task.detail.messageStore.markNotFriend(result.getMessage());
            }
        }

        task.detail.rebuildAdapter();
    }
}
