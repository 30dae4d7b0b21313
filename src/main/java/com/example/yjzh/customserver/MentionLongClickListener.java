/*
 * On a long press of a friend's message row, inserts "@", the trimmed nickname and a space into
 * the input through the detail screen.
 */
package com.example.yjzh.customserver;

import android.view.View;

class MentionLongClickListener implements View.OnLongClickListener {
    final ChatItemViewHolder chat;


    MentionLongClickListener(ChatItemViewHolder chatItemView)
    {
        this.chat = chatItemView;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean flag = false;
        if (chat.isFriend) {
            String s1 = chat.leftNickname.getText().toString().trim();
            chat.adapter.detail.insertText((new StringBuilder("@")).append(s1).append(" ").toString());
            // Returning true consumes the press. For non-friends, false lets other long-click
            // handling run.
            flag = true;
        }
        return flag;
    }
}
