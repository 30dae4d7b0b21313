/*
 * Copy entry of the long-press dialog: passes the tap to the dialog's listener, then closes the
 * dialog. With no listener the dialog stays open.
 */
package com.example.yjzh.personal.collection;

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
