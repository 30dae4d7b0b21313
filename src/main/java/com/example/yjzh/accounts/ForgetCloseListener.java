/*
 * Back button handler for the forgotten-password screen; it simply finishes the activity.
 */
package com.example.yjzh.accounts;

import android.view.View;

class ForgetCloseListener implements View.OnClickListener {
    final ForgetPassword activity;

    ForgetCloseListener(ForgetPassword activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
