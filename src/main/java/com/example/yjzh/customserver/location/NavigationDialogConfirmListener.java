/*
 * Click handler for the navigation dialog's left button. It requests the route first and then
 * dismisses the dialog, even when the request failed.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class NavigationDialogConfirmListener implements View.OnClickListener {
	final NavigationDialog dialog;

    NavigationDialogConfirmListener(NavigationDialog navigationdialog) {
        super();
        dialog = navigationdialog;
    }

    public void onClick(View view) {
        dialog.startNavigation();
        dialog.dismiss();
    }
}
