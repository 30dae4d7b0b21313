package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.feedback.FeedbackActivity;

/**
 * Opens the feedback screen through the owning view's context, with no extras.
 */
class FeedbackOpener implements View.OnClickListener {
    final PersonalMainView owner;

    FeedbackOpener(PersonalMainView mainView) {
        this.owner = mainView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,
                FeedbackActivity.class);
        owner.context.startActivity(intent);
    }
}
