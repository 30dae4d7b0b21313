/*
 * Sends a long-press voice recording as command "0101" on a background thread, then posts the
 * reply to SendVoiceResult on the UI thread. The path and the duration are the two text fields.
 * Group chats also pass the group's joined ids through sendSimpleCommand.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

class SendVoiceTask implements Runnable {
    final VoiceRecordHandler handler;
    private final float duration;
    private final CustomServiceMessage message;
    private final String path;

    SendVoiceTask(VoiceRecordHandler handler, String path, float duration, CustomServiceMessage message) {
        this.handler = handler;
        this.path = path;
        this.duration = duration;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            PushMessage result = new PushMessage();
            if(handler.detail.isGroupChat) {
                // Casting to int drops the fraction, so 2.9 goes out as "2".
                result = PushService.sendSimpleCommand("0101", String.valueOf(handler.detail.myUserId), String.valueOf(handler.detail.userId),
                        path, String.valueOf(((int)duration)), handler.detail.groupInfo.getJoinedIds());
            }
            else {
                result = PushService.sendCommandQuick("0101", String.valueOf(handler.detail.myUserId), String.valueOf(handler.detail.userId),
                        path, String.valueOf(((int)duration)));
            }

            handler.detail.runOnUiThread(new SendVoiceResult(this, result, message));
        }
        catch(Exception e) {
            e.printStackTrace();
            // Any failure posts a fresh PushMessage, so SendVoiceResult still runs.
            handler.detail.runOnUiThread(new SendVoiceResult(this, new PushMessage(), message));
        }
    }
}
