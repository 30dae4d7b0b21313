/*
 * Starts adding the chosen members on a background thread when the confirm view is clicked.
 */
package com.example.yjzh.group;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final GroupSelectListActivity activity;
    ConfirmClickListener(GroupSelectListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        // The confirming flag blocks repeated taps while a task may be running; this listener
        // never clears it.
        if (activity.confirming == false) {

            activity.confirming = true;

            final Thread t = new Thread(new AddGroupMemberTask(this));

            t.start();
        }
    }
}
