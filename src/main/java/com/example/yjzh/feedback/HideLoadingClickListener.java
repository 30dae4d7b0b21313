/*
 * Hides the loading layout when it is tapped; the submit thread keeps running, and submitting
 * stays true until its result arrives.
 */
package com.example.yjzh.feedback;

import android.view.View;

class HideLoadingClickListener implements  View.OnClickListener {
    final FeedbackActivity activity;

    HideLoadingClickListener(FeedbackActivity paramFeedbackActivity) {
        this.activity = paramFeedbackActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.loadingLayout.setVisibility(View.INVISIBLE);
    }

}
