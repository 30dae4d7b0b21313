/*
 * Sets a loaded bitmap into a chat row's image view and refreshes the adapter. It does so only
 * when the first extra argument equals the view's tag.
 */
package com.example.yjzh.customserver;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class ImageLoadedListener implements ImageLoadCallback  {
    final ChatItemViewHolder chat;


    ImageLoadedListener(ChatItemViewHolder chatItemView)
    {
        this.chat = chatItemView;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap,
            Object... objects) {
        if (imageView != null && bitmap != null) {
            try {
                // An empty argument list or a non-string first argument throws here and is caught,
                // leaving the view unchanged.
                String str = (String) objects[0];
                if (str != null && str.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                    chat.adapter.refreshView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
