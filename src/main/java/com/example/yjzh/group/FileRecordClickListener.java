/*
 * Click handler that opens the file record screen for the current group chat.
 */
package com.example.yjzh.group;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.customserver.filerecord.FileRecordActivity;

class FileRecordClickListener implements View.OnClickListener {
    private final GroupInformationActivity activity;

    FileRecordClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent t_Intent = new Intent(activity, FileRecordActivity.class);
        // isGroupChat true makes friendid carry the group id rather than a friend's id.
        t_Intent.putExtra("isGroupChat", true);
        t_Intent.putExtra("friendid", GroupInformationActivity.currentGroup.getUserId());
        activity.startActivity(t_Intent);
    }
}
