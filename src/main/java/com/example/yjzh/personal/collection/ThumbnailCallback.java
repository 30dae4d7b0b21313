package com.example.yjzh.personal.collection;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;

/**
 * Only displayImage does any work.
 */
class ThumbnailCallback implements ImageLoadCallback {

    final CollectionViewHolder holder;

    ThumbnailCallback(CollectionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void downloadImage(String tag) {
    }

    @Override
    public void displayImage(ImageView iv, String path) {
        try {
            // The path is stored as the message's address, which bind() checks before fetching
            // again.
            holder.message.setAddress(path);
            // The tag matches the path given to loadPhoto, so the listener accepts this result.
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
