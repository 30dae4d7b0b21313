/*
 * Closes ConfirmDialog when posted through its handler after the password check succeeds.
 */
package com.example.yjzh.customserver;

class DismissRunnable implements Runnable {
    final ConfirmDialog dialog;

    DismissRunnable(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
