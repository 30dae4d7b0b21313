/*
 * Click handler for the navigation dialog's right button; it closes the dialog without asking for
 * a route.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class NavigationDialogCancelListener implements View.OnClickListener {
	final NavigationDialog dialog;

  NavigationDialogCancelListener(NavigationDialog navigationdialog) {
    super();
    dialog = navigationdialog;
  }

  public void onClick(View view) {
    dialog.dismiss();
  }
}
