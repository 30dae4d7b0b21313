/*
 * From the personal main view, opens a one-to-one chat screen addressed to the current account's
 * own user id, with a fixed display name.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.customserver.CustomServiceListDetail;

class ChatHistoryOpener implements View.OnClickListener {
    final PersonalMainView owner;

    ChatHistoryOpener(PersonalMainView mainView) {
        this.owner = mainView;
    }

    @Override
    public void onClick(View arg) {
        Intent intent = new Intent(owner.context,
                CustomServiceListDetail.class);
        // False marks this as a private conversation rather than a group one.
        intent.putExtra("isGroupChat", false);
        intent.putExtra("userid", Integer.valueOf(AccountStore.getCurrentAccount()
                .getUserId()));
        intent.putExtra("toNickName", "撩聊记事本");
        owner.context.startActivity(intent);
    }
}
