/*
 * Closes the message list screen when its close control is clicked.
 */
package com.example.yjzh.group.assistant;

import android.view.View;

class ListCloseClickListener implements View.OnClickListener {

    final GroupAssistantListActivity activity;

    ListCloseClickListener(GroupAssistantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
