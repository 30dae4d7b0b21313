/*
 * Passes the order-play action from the long-click dialog to its listener, then closes the dialog.
 * With a null listener the tap does nothing.
 */
package com.example.yjzh.customserver;

import android.view.View;

class PlayOrderClickListener implements View.OnClickListener {
    final LongClickDialog dialog;


    PlayOrderClickListener(LongClickDialog longClickDialog)
    {
        this.dialog = longClickDialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener!=null){
            dialog.listener.onPlayOrder();
            dialog.dismiss();
        }
    }
}
