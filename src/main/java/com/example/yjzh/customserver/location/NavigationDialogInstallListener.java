/*
 * Positive-button handler for the install prompt. It closes the prompt, then has the Baidu SDK
 * open the latest Baidu Maps app download, using the navigation dialog's stored context.
 */
package com.example.yjzh.customserver.location;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class NavigationDialogInstallListener implements DialogInterface.OnClickListener {
    final NavigationDialog dialog;
    
    NavigationDialogInstallListener(NavigationDialog navigationdialog) {
        super();
        dialog = navigationdialog;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        OpenClientUtil.getLatestBaiduMapApp(dialog.context);
    }
}
