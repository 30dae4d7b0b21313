/*
 * Delete option of SessionActionDialog: calls the listener's onDelete and closes; with no listener
 * the tap does nothing.
 */
package com.example.yjzh.customserver;

import android.view.View;

class SessionDeleteClickListener implements View.OnClickListener {
    final SessionActionDialog dialog;

    SessionDeleteClickListener(SessionActionDialog dialog) {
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
