/*
 * Sends text content plus its extra field as command "0104" on a background thread, then posts the
 * reply to SendTextResult on the UI thread. Group chats use sendSimpleCommand with the group's
 * joined ids; one-to-one chats use sendCommandQuick. Content and extra pass through unchanged.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

class SendTextTask2 implements Runnable {
    final CustomServiceListDetail detail;
    private final String content;
    private final String extra;
    private final CustomServiceMessage message;

    SendTextTask2(CustomServiceListDetail detail, String content, String extra, CustomServiceMessage message) {
        this.detail = detail;
        this.content = content;
        this.extra = extra;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            PushMessage result = new PushMessage();

            if(detail.isGroupChat) {
                result = PushService.sendSimpleCommand("0104", String.valueOf(detail.myUserId), String.valueOf(detail.userId),
                        content, extra, detail.groupInfo.getJoinedIds());
            }
            else {
                result = PushService.sendCommandQuick("0104", String.valueOf(detail.myUserId), String.valueOf(detail.userId),
                        content, extra);
            }

            detail.runOnUiThread(new SendTextResult(this, result, message));
        }
        catch(Exception e) {
            e.printStackTrace();
            // If the send or the group lookup throws, a fresh PushMessage still goes through
            // SendTextResult, so that step runs and the list is rebuilt.
            detail.runOnUiThread(new SendTextResult(this, new PushMessage(), message));
        }
    }
}
