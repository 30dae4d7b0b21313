/*
 * Sends a picked location as command "0106" on a background thread, then posts the reply to
 * SendLocationResult on the UI thread. targetId fills the slot the other send tasks use for their
 * main text. The coordinates, address and the message's zone name share the next slot. Group chats
 * also pass the joined member ids through sendSimpleCommand.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

class SendLocationTask implements Runnable {
    final CustomServiceListDetail detail;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final CustomServiceMessage message;
    private final String targetId;

    SendLocationTask(CustomServiceListDetail detail, double latitude, double longitude, String address, CustomServiceMessage message,
                                   String targetId) {
        this.detail = detail;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.message = message;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        try {
            // Example: latitude 31.2, longitude 121.5, address "A" and zone "Z" give
            // "31.2,121.5,A,Z".
            String content = String.valueOf(latitude) + "," + longitude + "," + address +
                    "," + message.getZoneName();
            PushMessage result = new PushMessage();
            if(detail.isGroupChat) {
                result = PushService.sendSimpleCommand("0106", String.valueOf(detail.myUserId), String.valueOf(detail.userId),
                        targetId, content, detail.groupInfo.getJoinedIds());
            } else {
                result = PushService.sendCommandQuick("0106", String.valueOf(detail.myUserId), String.valueOf(detail.userId),
                        targetId, content);
            }

            detail.runOnUiThread(new SendLocationResult(this, result, message));
        }
        catch(Exception e) {
            e.printStackTrace();
            // A failure still posts a fresh PushMessage, so the result step runs.
            detail.runOnUiThread(new SendLocationResult(this, new PushMessage(), message));
        }
    }
}
