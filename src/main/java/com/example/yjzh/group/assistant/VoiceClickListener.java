/*
 * Starts or stops a row's voice clip by delegating to the holder's playVoice on click.
 */
package com.example.yjzh.group.assistant;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {

    final ListItemViewHolder holder;

    VoiceClickListener(ListItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            holder.playVoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
