/*
 * Click handler that opens FriendSearchList from the friend list screen without finishing that
 * screen.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements android.view.View.OnClickListener {

    final FriendNewActivity owner;

    OpenSearchListener(FriendNewActivity owner0) {
        this.owner = owner0;
    }

    @Override
    public void onClick(View v) {
        this.owner.startActivity(new Intent(this.owner, FriendSearchList.class));
    }
}
