/*
 * Passes the collect action from the long-click dialog to its listener, then closes the dialog.
 * With a null listener the tap does nothing and the dialog stays open.
 */
package com.example.yjzh.customserver;

import android.view.View;

class CollectionClickListener implements View.OnClickListener {
    final LongClickDialog dialog;


    CollectionClickListener(LongClickDialog longClickDialog)
    {
        this.dialog = longClickDialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener!=null){
            dialog.listener.onCollect();
            dialog.dismiss();
        }
    }
}
