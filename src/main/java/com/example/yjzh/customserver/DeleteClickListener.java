/*
 * Delete option of LongClickDialog: calls the listener's onDelete and closes; with no listener the
 * tap does nothing and the dialog stays open.
 */
package com.example.yjzh.customserver;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final LongClickDialog dialog;

    DeleteClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onDelete();
            dialog.dismiss();
        }
    }
}
