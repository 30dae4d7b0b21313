/*
 * Recall option of the message long-press dialog: it calls onRecall on the dialog's listener, then
 * dismisses the dialog. With no listener set, the click does nothing and the dialog stays open.
 */
package com.example.yjzh.customserver;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LongClickDialog dialog;

    BackClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // 撤回消息
        if (dialog.listener != null) {
            dialog.listener.onRecall();
            dialog.dismiss();
        }
    }
}
