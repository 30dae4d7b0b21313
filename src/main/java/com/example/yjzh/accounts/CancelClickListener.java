/*
 * Cancel button handler for the initial-password change screen; it finishes the activity without
 * setting any result.
 */
package com.example.yjzh.accounts;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ChangeInitPassword activity;

    CancelClickListener(ChangeInitPassword activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
