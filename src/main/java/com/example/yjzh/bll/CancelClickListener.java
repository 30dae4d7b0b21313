/*
 * Negative-button listener for the update dialog. onClick does nothing, because AlertDialog
 * dismisses itself after a button click.
 */
package com.example.yjzh.bll;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    private final AppUpdater activity;

    CancelClickListener(AppUpdater activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
