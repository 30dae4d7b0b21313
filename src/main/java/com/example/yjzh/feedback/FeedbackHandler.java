/*
 * Shows the activity's loading layout for message code 0 and hides it for code 1; other codes
 * change nothing. It is built with the no-argument constructor as a field of the activity, so it
 * runs on the thread that created the activity.
 */
package com.example.yjzh.feedback;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (paramMessage.what) {
                case 1:
                    this.activity.loadingLayout.setVisibility(View.INVISIBLE);
                    break;
                case 0:
                    this.activity.loadingLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
        super.handleMessage(paramMessage);
    }
}
