/*
 * Negative-button handler for the install prompt. It closes only that prompt, through the
 * DialogInterface passed in, and does not touch the stored navigation dialog.
 */
package com.example.yjzh.customserver.location;

import android.content.DialogInterface;

class NavigationDialogDismissListener implements DialogInterface.OnClickListener {
    final NavigationDialog dialog;
    
    NavigationDialogDismissListener(NavigationDialog navigationdialog) {
        super();
        dialog = navigationdialog;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
