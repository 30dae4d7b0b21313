/*
 * Opens the send screen again with the same recipients as an earlier message.
 */
package com.example.yjzh.group.assistant;

import android.content.Intent;
import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final ListItemViewHolder holder;
    private final GroupAssistantMessage message;

    ResendClickListener(ListItemViewHolder holder, GroupAssistantMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent tIntent = new Intent(holder.context, GroupAssistantSendActivity.class);
            // Uses the same extra keys as SelectConfirmClickListener, so the send screen reads
            // both cases alike.
            tIntent.putExtra("count", message.getCount());
            tIntent.putExtra("nicknames", message.getNicknames());
            tIntent.putExtra("userids", message.getUserIds());
            holder.context.startActivity(tIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
