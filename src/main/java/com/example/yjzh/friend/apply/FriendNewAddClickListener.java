/*
 * Opens an applicant's profile on an avatar tap; the holder's requesting flag lets only one
 * FetchUserInfoTask run per holder until that task clears it.
 */
package com.example.yjzh.friend.apply;

import android.view.View;

class FriendNewAddClickListener implements View.OnClickListener {

    final FriendNewItemHolder holder;

    FriendNewAddClickListener(FriendNewItemHolder friendNewItemHolder) {
        this.holder = friendNewItemHolder;
    }

    @Override
    public void onClick(View v) {
        if (!holder.requesting) {
            holder.requesting = true;
            new Thread(new FetchUserInfoTask(this)).start();
        }
    }

}
