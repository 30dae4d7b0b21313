/*
 * Click handler that closes the friend-add screen it is given; that screen uses it for its back
 * button.
 */
package com.example.yjzh.friend;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FriendAddActivity owner;

    FinishClickListener(FriendAddActivity owner2) {
        this.owner = owner2;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
