/*
 * Click handler that finishes the personal assistant activity it holds, returning to the screen
 * below it.
 */
package com.example.yjzh.personal;

import android.view.View;

class PersonalAssistantFinishListener implements View.OnClickListener {
    final PersonalAssistantActivity activity;

    PersonalAssistantFinishListener(PersonalAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
