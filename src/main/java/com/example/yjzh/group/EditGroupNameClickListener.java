/*
 * Click handler that opens the shared text-edit screen, prefilled with the group's current name,
 * to rename the group.
 */
package com.example.yjzh.group;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.personal.PersonalInformationChange;

class EditGroupNameClickListener implements View.OnClickListener {
    private final GroupInformationActivity activity;

    EditGroupNameClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, PersonalInformationChange.class);
        i.putExtra("content", GroupInformationActivity.currentGroup.getName());
        i.putExtra("title", "更改名称");
        // Request code 11 lets the activity recognise this edit when its result comes back.
        activity.startActivityForResult(i, 11);
    }
}
