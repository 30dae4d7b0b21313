/*
 * Closes the owning GroupSelectListActivity when its back view is clicked, leaving the current
 * selection unconfirmed.
 */
package com.example.yjzh.group;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GroupSelectListActivity activity;
    BackClickListener(GroupSelectListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
