/*
 * Sends a continuous-mode voice clip with command "0101" on a background thread, then hands the
 * reply to SendAudioResult on the UI thread. Group chats use sendSimpleCommand with the group's
 * joined ids; one-to-one chats use sendCommandQuick.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

class SendAudioTask implements Runnable {
    final VoiceStateHandler handler;
    private final float duration;
    private final CustomServiceMessage message;
    private final String path;

    SendAudioTask(VoiceStateHandler handler, String path, float duration, CustomServiceMessage message) {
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
                // The int cast drops the fraction, so a duration of 4.8 is sent as "4".
                result = PushService.sendSimpleCommand("0101", String.valueOf(handler.detail.myUserId), String.valueOf(handler.detail.userId),
                        path, String.valueOf(((int)duration)), handler.detail.groupInfo.getJoinedIds());
            }
            else {
                result = PushService.sendCommandQuick("0101", String.valueOf(handler.detail.myUserId), String.valueOf(handler.detail.userId),
                        path, String.valueOf(((int)duration)));
            }

            handler.detail.runOnUiThread(new SendAudioResult(this, result, message));
        }
        catch(Exception e) {
            e.printStackTrace();
            // Any failure, including a null groupInfo in a group chat, still posts a fresh
            // PushMessage through SendAudioResult, so that step runs and the list is rebuilt.
            handler.detail.runOnUiThread(new SendAudioResult(this, new PushMessage(), message));
        }
    }
}
