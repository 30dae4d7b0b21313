/*
 * Closes the recipient selection screen without sending anything.
 */
package com.example.yjzh.group.assistant;

import android.view.View;

class SelectCloseClickListener implements View.OnClickListener {

    final GroupAssistantSelectListActivity activity;

    SelectCloseClickListener(GroupAssistantSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
