/*
 * Used for the location preview in CollectionViewHolder.bind. The loaded path is saved as the
 * message's address, which bind checks first on later binds, loading through PhotoLoader instead
 * of fetching again.
 */
package com.example.yjzh.personal.collection;

import android.widget.ImageView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.util.ImageLoadCallback;

/**
 * Only displayImage does any work, for the message that the holder showed when this callback was
 * made.
 */
class ThumbnailCallback implements ImageLoadCallback {

    final CollectionViewHolder holder;
    final CustomServiceMessage message;

    ThumbnailCallback(CollectionViewHolder holder) {
        this.holder = holder;
        this.message = holder.message;
    }

    @Override
    public void downloadImage(String tag) {
    }

    @Override
    public void displayImage(ImageView iv, String path) {
        try {
            // Saved before the identity check so the result survives a rebind of the row. Drawing
            // happens only if the row still shows this message.
            message.setAddress(path);
            if (holder.message != message) {
                return;
            }
            iv.setTag(path);
            holder.imageLoader.loadPhoto(iv, "", path, holder.imageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageFailed(String tag) {
    }

    @Override
    public void loadImageInto(String path, ImageView iv) {
    }

    @Override
    public void showFallbackImage(ImageView iv, String path) {
    }
}
