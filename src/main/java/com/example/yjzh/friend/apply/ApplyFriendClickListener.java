/*
 * Each tap on an application row's confirm button runs a new ApplyFriendTask on its own thread,
 * keeping the request off the UI thread.
 */
package com.example.yjzh.friend.apply;

import android.view.View;

class ApplyFriendClickListener implements View.OnClickListener {

    final FriendNewItemHolder holder;

    ApplyFriendClickListener(FriendNewItemHolder friendNewItemHolder) {
        this.holder = friendNewItemHolder;
    }

    @Override
    public void onClick(View v) {
        new Thread(new ApplyFriendTask(this)).start();
    }

}
