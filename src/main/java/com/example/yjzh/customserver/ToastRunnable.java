/*
 * Shows a short toast with the given text in the dialog's context; worker threads post it through
 * ConfirmDialog's handler.
 */
package com.example.yjzh.customserver;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ConfirmDialog dialog;
    private final String message;

    ToastRunnable(ConfirmDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(dialog.context, message, 0).show();
    }
}
