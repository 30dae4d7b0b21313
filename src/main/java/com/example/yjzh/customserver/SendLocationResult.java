/*
 * Applied on the UI thread after SendLocationTask gets its reply. An enabled reply gives the
 * message send state 3, the reply's sender as token, subject as id, its timestamp, and extra as
 * extraInfo. Any other reply sets state 2 with the reply's message as token. The list is rebuilt
 * either way.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;

class SendLocationResult implements Runnable {
    final SendLocationTask task;
    private final PushMessage result;
    private final CustomServiceMessage message;

    SendLocationResult(SendLocationTask task, PushMessage result, CustomServiceMessage message) {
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
            message.setExtraInfo(result.getExtra());
        }
        else {
            message.setSendState(2);
            message.setToken(result.getMessage());
            // A "DELETE" receiver hides the message and reports it to the message store.
            if("DELETE".equals(result.getReceiver())) {
                message.setVisible(false);
                task.detail.messageStore.markNotFriend(result.getMessage());
            }
        }

        task.detail.rebuildAdapter();
    }
}
