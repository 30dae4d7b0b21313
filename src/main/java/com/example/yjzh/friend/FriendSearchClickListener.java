/*
 * Starts a FriendSearchTask on a new thread for each click, so every click sends its own request
 * for the current search text.
 */
package com.example.yjzh.friend;

import android.view.View;

class FriendSearchClickListener implements View.OnClickListener {
    final FriendAddSearch searchActivity;

    FriendSearchClickListener(FriendAddSearch activity) {
        this.searchActivity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new FriendSearchTask(this)).start();
    }
}
