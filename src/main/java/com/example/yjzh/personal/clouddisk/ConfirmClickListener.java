/*
 * Handles a tap on the dialog's confirm control: when the dialog has a listener, it asks that
 * listener to copy text and closes the dialog.
 */
package com.example.yjzh.personal.clouddisk;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final LongClickDialog dialog;

    ConfirmClickListener(LongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing and the dialog stays open.
        if(dialog.listener!=null){
            dialog.listener.copyText();
            dialog.dismiss();
        }
    }
}
