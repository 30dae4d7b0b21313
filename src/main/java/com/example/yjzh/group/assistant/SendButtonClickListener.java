/*
 * Starts image picking on the send screen when the button is clicked.
 */
package com.example.yjzh.group.assistant;

import android.view.View;

class SendButtonClickListener implements View.OnClickListener {

    final GroupAssistantSendActivity activity;

    SendButtonClickListener(GroupAssistantSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
    }
}
