/*
 * Opens the group assistant list and then finishes the personal assistant screen, so going back
 * from the list does not return to it.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.group.assistant.GroupAssistantListActivity;

class PersonalAssistantGroupOpener implements View.OnClickListener {
    final PersonalAssistantActivity activity;

    PersonalAssistantGroupOpener(PersonalAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity,
                GroupAssistantListActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
