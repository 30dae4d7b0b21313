/*
 * Top option of SessionActionDialog: asks the listener to set the session's top flag to the
 * opposite of its current value, then closes.
 */
package com.example.yjzh.customserver;

import android.view.View;

class SessionTopClickListener implements View.OnClickListener {
    final SessionActionDialog dialog;

    SessionTopClickListener(SessionActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onTopChanged(!dialog.session.isTop());
            dialog.dismiss();
        }
    }
}
