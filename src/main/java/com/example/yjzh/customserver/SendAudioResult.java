/*
 * Settles a sent audio message on the UI thread once SendAudioTask has the server reply. An
 * enabled reply sets send state 3 and copies the reply's sender, subject, timestamp and extra into
 * token, message id, timestamp and thumbUrl. Any other reply sets state 2, with the reply's
 * message as token. The list is rebuilt in both cases.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;

class SendAudioResult implements Runnable {
    final SendAudioTask task;
    private final PushMessage result;
    private final CustomServiceMessage message;

    SendAudioResult(SendAudioTask task, PushMessage result, CustomServiceMessage message) {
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
            message.setThumbUrl(result.getExtra());
        }
        else {
            message.setSendState(2);
            message.setToken(result.getMessage());
            // A "DELETE" receiver hides the message and reports the result message to the message
            // store.
            if("DELETE".equals(result.getReceiver())) {
                message.setVisible(false);
                task.handler.detail.messageStore.markNotFriend(result.getMessage());
            }
        }

        task.handler.detail.rebuildAdapter();
    }
}
