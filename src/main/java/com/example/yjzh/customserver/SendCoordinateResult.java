/*
 * Runs on the UI thread with the reply SendCoordinateTask received. An enabled reply sets send
 * state 3 and copies sender into token, subject into message id, the timestamp, and extra into
 * remoteUrl. Any other reply sets state 2 with the reply's message as token. rebuildAdapter runs
 * last on both paths.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;

class SendCoordinateResult implements Runnable {
    final SendCoordinateTask task;
    private final PushMessage result;
    private final CustomServiceMessage message;

    SendCoordinateResult(SendCoordinateTask task, PushMessage result, CustomServiceMessage message) {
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
            message.setRemoteUrl(result.getExtra());
        }
        else {
            message.setSendState(2);
            message.setToken(result.getMessage());
            // A "DELETE" receiver hides the message and passes the result message to
            // markNotFriend.
            if("DELETE".equals(result.getReceiver())) {
                message.setVisible(false);
                task.detail.messageStore.markNotFriend(result.getMessage());
            }
        }

        task.detail.rebuildAdapter();
    }
}
