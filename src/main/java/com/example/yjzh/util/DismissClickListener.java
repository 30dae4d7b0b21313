/*
 * Click handler that dismisses the ConfirmDialog passed to its constructor, printing and
 * swallowing any exception that dismiss throws.
 */
package com.example.yjzh.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    public void onClick(View v) {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
