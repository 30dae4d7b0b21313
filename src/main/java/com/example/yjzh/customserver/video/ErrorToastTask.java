/*
 * Shows an error toast on the activity, using a generic connection-failure text when the message
 * is null or empty, then closes the call.
 */
package com.example.yjzh.customserver.video;

import android.text.TextUtils;

class ErrorToastTask implements Runnable {
    final MultVidoeChatActivity activity;
    private final String message;

    ErrorToastTask(MultVidoeChatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (TextUtils.isEmpty(message)) {
                activity.showToastOnActivity("连接失败！");
            } else {
                activity.showToastOnActivity(message);
            }

            // If showing the toast throws, closeCall is skipped and the exception is only logged.
            activity.closeCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
