/*
 * Confirm-button listener for the update dialog. It starts UpdateDownloadTask on a new thread,
 * keeping the download off the dialog's thread.
 */
package com.example.yjzh.bll;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    /**
     * UpdateDownloadTask reaches the AppUpdater through this field.
     */
    final AppUpdater activity;

    UpdateConfirmListener(AppUpdater activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            new Thread(new UpdateDownloadTask(this)).start();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
