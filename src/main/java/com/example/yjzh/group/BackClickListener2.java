/*
 * Click handler for the group information screen's back control that only finishes the activity it
 * was given.
 */
package com.example.yjzh.group;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    private final GroupInformationActivity activity;

    BackClickListener2(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
