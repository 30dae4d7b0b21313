/*
 * Delete entry of the long-press dialog: calls the listener's onDelete, then dismisses. When no
 * listener is set, nothing happens and the dialog stays open.
 */
package com.example.yjzh.personal.collection;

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
