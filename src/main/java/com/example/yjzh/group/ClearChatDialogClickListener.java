/*
 * Click handler that asks for confirmation before the group chat history is cleared.
 */
package com.example.yjzh.group;

import android.view.View;

import com.example.yjzh.customserver.ConfirmDialog;

class ClearChatDialogClickListener implements View.OnClickListener {
    final GroupInformationActivity activity;

    ClearChatDialogClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

   @Override
   public void onClick(View v) {
       try {
           // Clearing happens only in the listener's onConfirm, after the user accepts the dialog.
           new ConfirmDialog(activity, new ClearChatConfirmListener(this)).show();
       } catch (Exception e) {
           e.printStackTrace();
       }
   }
}
