/*
 * Sends a latitude and longitude pair as command "0103" from a background thread, then posts the
 * reply to SendCoordinateResult on the UI thread. Group chats go through sendSimpleCommand with
 * the group's joined ids, one-to-one chats through sendCommandQuick. Both pass an empty second
 * text field.
 */
package com.example.yjzh.customserver;

import com.example.yjzh.push.PushMessage;
import com.example.yjzh.push.PushService;

class SendCoordinateTask implements Runnable {
    final CustomServiceListDetail detail;
    private final String latitude;
    private final String longitude;
    private final CustomServiceMessage message;

    SendCoordinateTask(CustomServiceListDetail detail, String latitude, String longitude, CustomServiceMessage message) {
        this.detail = detail;
        this.latitude = latitude;
        this.longitude = longitude;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            PushMessage result = new PushMessage();
            if(detail.isGroupChat) {
                // The pair travels as one text joined by a comma: "31.2" and "121.5" become
                // "31.2,121.5".
                result = PushService.sendSimpleCommand("0103", String.valueOf(detail.myUserId), String.valueOf(detail.userId),
                        String.valueOf(latitude) + "," + longitude, "", detail.groupInfo.getJoinedIds());
            }
            else {
                result = PushService.sendCommandQuick("0103", String.valueOf(detail.myUserId), String.valueOf(detail.userId),
                        String.valueOf(latitude) + "," + longitude, "");
            }

            detail.runOnUiThread(new SendCoordinateResult(this, result, message));
        }
        catch(Exception e) {
            e.printStackTrace();
            // On any exception a fresh PushMessage is posted instead, so the result step still
            // runs.
            detail.runOnUiThread(new SendCoordinateResult(this, new PushMessage(), message));
        }
    }
}
