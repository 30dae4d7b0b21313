/*
 * Closes the FriendAddSearch screen when its close control is clicked.
 */
package com.example.yjzh.friend;

import android.view.View;

class FriendSearchCloseListener implements View.OnClickListener {
    final FriendAddSearch searchActivity;

    FriendSearchCloseListener(FriendAddSearch activity) {
        this.searchActivity = activity;
    }

    @Override
    public void onClick(View v) {
        searchActivity.finish();
    }
}
