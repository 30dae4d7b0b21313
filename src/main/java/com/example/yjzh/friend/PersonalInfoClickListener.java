/*
 * Handles the profile screen's main button. For an existing friend it opens a one-to-one chat with
 * the shown user and closes the profile; otherwise it starts ApplyFriendTask on a new thread.
 */
package com.example.yjzh.friend;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.customserver.CustomServiceListDetail;

class PersonalInfoClickListener implements View.OnClickListener {
    final FriendPersinalInformation owner;

    PersonalInfoClickListener(FriendPersinalInformation owner2) {
        this.owner = owner2;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.owner.isFriend) {
                Intent intent = new Intent(this.owner, CustomServiceListDetail.class);
                // The user name is parsed as an integer id. A non-numeric name throws
                // NumberFormatException, which the catch logs without opening the chat.
                intent.putExtra("userid", Integer.valueOf(FriendPersinalInformation.displayedUser.getName()));
                intent.putExtra("toNickName", FriendPersinalInformation.displayedUser.getDisplayName());
                intent.putExtra("isGroupChat", false);
                this.owner.startActivity(intent);
                this.owner.finish();
                return;
            }
            new Thread(new ApplyFriendTask(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
