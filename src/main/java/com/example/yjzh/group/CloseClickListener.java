/*
 * Click handler that sets a shared static mode flag on the chat detail class and then closes the
 * group information screen.
 */
package com.example.yjzh.group;

import android.view.View;

import com.example.yjzh.customserver.CustomServiceListDetail;

class CloseClickListener implements View.OnClickListener {
    private final GroupInformationActivity activity;

    CloseClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag is static, so it stays true after this activity finishes.
            CustomServiceListDetail.intercomMode = true;
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
