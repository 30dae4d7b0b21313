/*
 * On tap, opens VideoPlayActivity for a video message, passing the message's local URL as the
 * videoUrl extra. ImageDownloadCallback.loadImageInto is one place that sets that URL. Any
 * exception is printed, and nothing opens.
 */
package com.example.yjzh.customserver;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.video.VideoPlayActivity;

class VideoClickListener implements View.OnClickListener {
    final ChatItemViewHolder chat;


    VideoClickListener(ChatItemViewHolder chatItemView)
    {
        this.chat = chatItemView;
    }

    @Override
    public void onClick(View view) {
        try {

                Intent intent = new Intent(chat.context,
                        VideoPlayActivity.class);

                intent.putExtra("videoUrl", chat.message.getLocalUrl());
            chat.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
