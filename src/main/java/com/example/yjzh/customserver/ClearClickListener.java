package com.example.yjzh.customserver;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final CustomServiceItemView chat;


    ClearClickListener(CustomServiceItemView chatItemView)
    {
        this.chat = chatItemView;
    }

    /**
     * Clears and refreshes the input bar, then plays this item's voice. An exception in any step
     * skips the rest.
     */
    @Override
    public void onClick(View view) {
        try {
            chat.adapter.inputBar.clearInput();
            chat.adapter.inputBar.refresh();
            chat.playVoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
