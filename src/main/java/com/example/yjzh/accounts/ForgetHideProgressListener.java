/*
 * Tapping the forgotten-password screen's loading overlay hides it, so the user can dismiss it
 * while a request is pending.
 */
package com.example.yjzh.accounts;

import android.view.View;

class ForgetHideProgressListener implements View.OnClickListener {
    final ForgetPassword activity;

    ForgetHideProgressListener(ForgetPassword activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loadingLayout.setVisibility(View.INVISIBLE);
    }
}
