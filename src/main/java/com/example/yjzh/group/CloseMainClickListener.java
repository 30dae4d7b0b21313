/*
 * Click handler that closes the group main screen by finishing its activity.
 */
package com.example.yjzh.group;

import android.view.View;

class CloseMainClickListener implements View.OnClickListener {
    private final GroupMainActivity activity;

    CloseMainClickListener(GroupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
