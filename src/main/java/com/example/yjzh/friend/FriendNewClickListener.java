/*
 * Opens FriendNewActivity from the header's new-friend row, then clears MainActivity's new-friend
 * notice. The activity starts first, so with a context that is not a MainActivity the screen still
 * opens and only the notice update fails and is printed.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.MainActivity;

class FriendNewClickListener implements View.OnClickListener {
     final FriendListView owner;

     FriendNewClickListener(FriendListView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(owner.context, com.example.yjzh.friend.FriendNewActivity.class);
            owner.context.startActivity(intent);
            ((MainActivity) owner.context).setNewFriendNotice(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
