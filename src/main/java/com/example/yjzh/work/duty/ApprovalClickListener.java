/*
 * Forwards a tap on the dialog's approval entry to the callback's onApproval, then dismisses; a
 * null callback leaves the dialog open and ignores the tap.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class ApprovalClickListener implements View.OnClickListener {
    final LongClickDialog dialog;

    ApprovalClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onApproval();
            dialog.dismiss();
        }
    }
}
