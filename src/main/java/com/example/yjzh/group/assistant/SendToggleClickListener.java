package com.example.yjzh.group.assistant;

import android.view.View;

/**
 * Switches the send screen's input mode. The choice depends on whether the bottom edit layout is
 * visible.
 */
class SendToggleClickListener implements View.OnClickListener {
    final GroupAssistantSendActivity activity;

    SendToggleClickListener(GroupAssistantSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Visible text input switches to voice mode; otherwise updateSendButton runs.
            if (activity.bottomEditLayout.getVisibility() == View.VISIBLE) {
                activity.showVoiceMode();
            } else {
                activity.updateSendButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
