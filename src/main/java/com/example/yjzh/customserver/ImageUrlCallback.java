/*
 * Receives an image path for one chat message and stores it as the message address. If the row
 * still shows that message, the path is loaded into the given view.
 */
package com.example.yjzh.customserver;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;

/**
 * Only displayImage acts here, for the message that the row showed when this callback was made.
 * The other callbacks do nothing.
 */
class ImageUrlCallback implements ImageLoadCallback {
    final ChatItemViewHolder chat;
    final CustomServiceMessage message;


    ImageUrlCallback(ChatItemViewHolder chatItemView)
    {
        this.chat = chatItemView;
        this.message = chatItemView.message;
    }

    @Override
    public void downloadImage(String path) {
    }

    @Override
    public void displayImage(ImageView imageView, String path) {
        try {

                // Stored even after the row is rebound, so the message keeps the path for its next
                // bind.
                message.setAddress(path);
                if (chat.message != message) {
                    return;
                }

            // The tag lets the load callback accept only the bitmap for this path.
            imageView.setTag(path);
            chat.photoLoader.loadPhoto(imageView, "", path,
                    chat.photoLoadCallback);
             } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadImageInto(String path, ImageView imageView) {
    }

    @Override
    public void showFallbackImage(ImageView imageView, String path) {
    }

    @Override
    public void onImageFailed(String path) {
    }
}
