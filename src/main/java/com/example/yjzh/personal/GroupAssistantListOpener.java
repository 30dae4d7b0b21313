/*
 * Click handler for the personal main view that starts the group assistant list screen through the
 * view's context, with no extras.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.group.assistant.GroupAssistantListActivity;

class GroupAssistantListOpener implements View.OnClickListener {
    final PersonalMainView owner;

    GroupAssistantListOpener(PersonalMainView mainView) {
        this.owner = mainView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context,
                GroupAssistantListActivity.class);
        owner.context.startActivity(intent);
    }
}
