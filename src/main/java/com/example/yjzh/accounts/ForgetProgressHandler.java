/*
 * Shows or hides the forgotten-password screen's loading overlay from messages: 0 makes it
 * visible, 1 hides it, and other codes do nothing.
 */
package com.example.yjzh.accounts;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ForgetProgressHandler extends Handler {
    final ForgetPassword activity;

    ForgetProgressHandler(ForgetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped while the handling thread is interrupted; the base handler is still called
        // afterwards.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    activity.loadingLayout.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        super.handleMessage(msg);
    }
}
