/*
 * Tapping the ForgetChangePassword screen's loading overlay hides it, even while the reset request
 * is running.
 */
package com.example.yjzh.accounts;

import android.view.View;

class ResetHideProgressListener implements View.OnClickListener {
    final ForgetChangePassword activity;

    ResetHideProgressListener(ForgetChangePassword activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loadingLayout.setVisibility(View.INVISIBLE);
    }
}
