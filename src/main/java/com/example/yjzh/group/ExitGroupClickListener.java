/*
 * Click handler that starts a background thread to dismiss or leave the current group.
 */
package com.example.yjzh.group;

import android.view.View;

class ExitGroupClickListener implements View.OnClickListener {
    final GroupInformationActivity activity;

    ExitGroupClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new ExitGroupTask(this)).start();
    }
}
