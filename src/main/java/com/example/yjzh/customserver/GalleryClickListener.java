package com.example.yjzh.customserver;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.yjzh.customserver.photo.GalleryActivity;

class GalleryClickListener implements View.OnClickListener {
    final ChatItemViewHolder chat;


    GalleryClickListener(ChatItemViewHolder chatItemView)
    {
        this.chat = chatItemView;
    }
    @Override
    public void onClick(View view) {
        try {

                // Nothing opens without a local image. The message reaches GalleryActivity through a
                // static field, not the intent, and position is passed as the string "1".
                if (!TextUtils.isEmpty(chat.message.getThumbPath())) {
                    GalleryActivity.dataSource = chat.message;
                    Intent intent = new Intent(chat.context, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    chat.context.startActivity(intent);
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
