/*
 * Opens a ConfirmDialog over the group information screen when its message-search entry is
 * clicked, with a GroupMessageLoader built from this listener as the dialog's handler.
 */
package com.example.yjzh.group;

import android.view.View;

import com.example.yjzh.customserver.ConfirmDialog;

class GroupInfoMenuListener implements View.OnClickListener{
    final GroupInformationActivity activity;
    GroupInfoMenuListener(GroupInformationActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(final View v) {

        try{
            ConfirmDialog showViewDialog = new ConfirmDialog(activity,
                    new GroupMessageLoader(this));
            showViewDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
