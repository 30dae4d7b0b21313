package com.example.yjzh.customserver;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final ChatItemViewHolder chat;


    ClearClickListener(ChatItemViewHolder chatItemView)
    {
        this.chat = chatItemView;
    }

    /**
     * Clears the play-in-order queue and refreshes the list, then plays this item's voice. An
     * exception in any step skips the rest.
     */
    @Override
    public void onClick(View view) {
        try {
            chat.adapter.detail.clearSelected();
            chat.adapter.detail.refreshMessageList();
            chat.playVoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
