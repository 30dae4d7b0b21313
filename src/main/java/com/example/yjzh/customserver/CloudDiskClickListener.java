/*
 * Passes the cloud-disk action from the long-click dialog to its listener, then closes the dialog.
 * With a null listener the tap does nothing and the dialog stays open.
 */
package com.example.yjzh.customserver;

import android.view.View;

class CloudDiskClickListener implements View.OnClickListener {
    final LongClickDialog dialog;


    CloudDiskClickListener(LongClickDialog longClickDialog)
    {
        this.dialog = longClickDialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener!=null){
            dialog.listener.onCloudDisk();
            dialog.dismiss();
        }
    }
}
