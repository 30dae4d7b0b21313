/*
 * Click listener that finishes the member-selection activity; no result is set here.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MultSelectMemberActivity activity;

    FinishClickListener(MultSelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
