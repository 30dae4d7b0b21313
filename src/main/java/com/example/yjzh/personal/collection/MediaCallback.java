/*
 * Maps each callback method to one CustomServiceMessage field: displayImage to the thumbnail path,
 * loadImageInto to the local URL, showFallbackImage to the title, downloadImage to the media id
 * and onImageFailed to the file tag. The status is set to 2 on an empty result from downloadImage
 * or onImageFailed, and to 3 when a media id is stored.
 */
package com.example.yjzh.personal.collection;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.util.ImageLoadCallback;

/**
 * Stores each load result on the message that the holder showed when this callback was made, so
 * later binds load from that path instead of fetching again. It draws only while the row still
 * shows that message.
 */
class MediaCallback implements ImageLoadCallback {

    final CollectionViewHolder holder;
    final CustomServiceMessage message;

    MediaCallback(CollectionViewHolder holder) {
        this.holder = holder;
        // Captured once; bind creates this callback right after setting holder.message.
        this.message = holder.message;
    }

    @Override
    public void downloadImage(String path) {
        try {
            // An empty path sets status 2; otherwise the path becomes the media id with status 3.
            // Both cases redraw all rows so the voice row rebinds.
            if (TextUtils.isEmpty(path)) {
                message.setStatus(2);
                holder.adapter.notifyDataSetChanged();
            } else {
                message.setMediaId(path);
                message.setStatus(3);
                holder.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayImage(ImageView iv, String path) {
        try {
            // Stored before the check, so a message that has scrolled away still keeps the result
            // for its next bind.
            message.setThumbPath(path);
            // This is an identity compare: a different message means the row was rebound, and
            // drawing here would show the wrong image.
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
    public void onImageFailed(String path) {
        try {
            // Unlike downloadImage, this triggers no redraw; the file row updates on its next
            // bind.
            if (TextUtils.isEmpty(path)) {
                message.setStatus(2);
            } else {
                message.setFileTag(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadImageInto(String path, ImageView iv) {
        try {
            message.setLocalUrl(path);
            if (holder.message != message) {
                return;
            }
            iv.setTag(path);
            // Uses the two-argument loadPhoto, unlike the other methods here, which pass an empty
            // string first.
            holder.imageLoader.loadPhoto(iv, path, holder.imageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFallbackImage(ImageView iv, String tag) {
        try {
            message.setTitle(tag);
            if (holder.message != message) {
                return;
            }
            iv.setTag(tag);
            holder.imageLoader.loadPhoto(iv, "", tag, holder.imageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
