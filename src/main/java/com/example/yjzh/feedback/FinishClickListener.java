/*
 * Back-button listener that closes the feedback screen by finishing the activity, discarding any
 * text that was not sent.
 */
package com.example.yjzh.feedback;

import android.view.View;

class FinishClickListener implements  View.OnClickListener {
    final FeedbackActivity activity;

    FinishClickListener(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
