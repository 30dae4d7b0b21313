/*
 * Receives a head-image path for a session-list row. It saves the path on the bound ChatSession as
 * its draft and loads it through the holder's photo loader.
 */
package com.example.yjzh.customserver;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class ItemHeadCallback implements ImageLoadCallback {
    final CustomServiceViewHolder holder;


    ItemHeadCallback(CustomServiceViewHolder customServiceViewHolder)
    {
        this.holder = customServiceViewHolder;
    }

    @Override
    public void downloadImage(String path) {
    }

    @Override
    public void displayImage(ImageView imageView, String path) {
    }

    @Override
    public void loadImageInto(String path, ImageView imageView) {
    }

    @Override
    public void showFallbackImage(ImageView imageView, String path) {
        try {
            // The cache check drops a path loaded for a session that the row showed before.
            if (ImageUtils.isCached(holder.data.getDraftSource(), path)) {
                // With the path saved, the next bind finds a cached draft and loads it directly
                // instead of fetching it again.
                holder.data.setDraft(path);
                // The tag makes ItemHeadLoadedListener accept only the bitmap for this path.
                imageView.setTag(path);
                holder.photoLoader.loadPhoto(imageView, "", path,
                        holder.imageLoadCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageFailed(String path) {
    }
}
