/*
 * Runs on the UI thread after a submit to reset submitting and the loading layout, then reports
 * the outcome. A non-empty response is shown as a toast and closes the screen. An empty one, which
 * SubmitFeedbackTask passes on any failure, shows a network error toast and keeps the screen open
 * for another try.
 */
package com.example.yjzh.feedback;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class FeedbackResultTask implements Runnable {
    final FeedbackActivity activity;
    private final String response;

    FeedbackResultTask(FeedbackActivity paramFeedbackActivity, String paramString) {
        this.activity = paramFeedbackActivity;
        this.response = paramString;
    }

    @Override
    public void run() {
        this.activity.submitting = false;
        this.activity.loadingLayout.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(this.response)) {
            Toast.makeText(this.activity, this.response, 0).show();
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "网络错误!", 0).show();
        }
    }
}
