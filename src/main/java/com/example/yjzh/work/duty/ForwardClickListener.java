/*
 * Forwards a tap on the dialog's forward entry to the callback's onForward, then dismisses; a null
 * callback leaves the dialog open and ignores the tap.
 */
package com.example.yjzh.work.duty;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final LongClickDialog dialog;

    ForwardClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onForward();
            dialog.dismiss();
        }
    }
}
