/*
 * Closes ConfirmDialog on cancel; neither listener method runs, so the caller hears nothing back.
 */
package com.example.yjzh.customserver;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
