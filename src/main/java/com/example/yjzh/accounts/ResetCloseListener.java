/*
 * Back button handler for the ForgetChangePassword screen; it finishes the activity without
 * setting any result.
 */
package com.example.yjzh.accounts;

import android.view.View;

class ResetCloseListener implements View.OnClickListener {
    final ForgetChangePassword activity;

    ResetCloseListener(ForgetChangePassword activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
