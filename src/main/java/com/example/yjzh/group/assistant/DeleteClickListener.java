/*
 * Handles the delete button in LongClickDialog by running the dialog's callback and then closing
 * the dialog.
 */
package com.example.yjzh.group.assistant;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final LongClickDialog dialog;

    DeleteClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no callback the click does nothing and the dialog stays open.
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
            dialog.dismiss();
        }
    }
}
