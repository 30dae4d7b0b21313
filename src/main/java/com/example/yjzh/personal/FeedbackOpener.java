/*
 * Click handler for the personal main view. The version name is looked up for the app's own
 * package, and if that lookup throws, the feedback screen still opens without the extra.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.feedback.FeedbackActivity;

/**
 * Opens the feedback screen through the owning view's context, with the app's version name.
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
        try {
            intent.putExtra("versionName", owner.context.getPackageManager()
                    .getPackageInfo(owner.context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.context.startActivity(intent);
    }
}
