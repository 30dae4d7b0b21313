/*
 * Empties ConfirmDialog's password field when the clear icon is tapped.
 */
package com.example.yjzh.customserver;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ClearTextClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // passwordInput is only set in the dialog's onCreate; any exception is printed and the tap
        // has no effect.
        try {
            dialog.passwordInput.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
