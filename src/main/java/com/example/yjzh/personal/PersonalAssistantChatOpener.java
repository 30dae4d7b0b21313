/*
 * From the personal assistant screen, opens a one-to-one chat addressed to the current account's
 * own user id with a fixed display name. It sends the same extras as ChatHistoryOpener.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.customserver.CustomServiceListDetail;

class PersonalAssistantChatOpener implements View.OnClickListener {
    final PersonalAssistantActivity activity;

    PersonalAssistantChatOpener(PersonalAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity,
                CustomServiceListDetail.class);
        // False marks this as a private chat, not a group chat.
        intent.putExtra("isGroupChat", false);
        intent.putExtra("userid", Integer.valueOf(AccountStore.getCurrentAccount()
                .getUserId()));
        intent.putExtra("toNickName", "撩聊记事本");
        this.activity.startActivity(intent);
    }
}
