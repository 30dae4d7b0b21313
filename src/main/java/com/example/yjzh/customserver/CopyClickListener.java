/*
 * Copy option of LongClickDialog: calls the listener's onCopy and closes; with no listener the tap
 * does nothing and the dialog stays open.
 */
package com.example.yjzh.customserver;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final LongClickDialog dialog;

    CopyClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onCopy();
            dialog.dismiss();
        }
    }
}
