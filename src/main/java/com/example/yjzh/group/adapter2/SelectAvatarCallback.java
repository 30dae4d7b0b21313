/*
 * Completes the email-based avatar lookup for a contact-selection row. When ImageUtils.isCached
 * accepts the resolved string for the member's email, it becomes the member's remark and is loaded
 * through the holder's PhotoLoader. The remaining callbacks are empty.
 */
package com.example.yjzh.group.adapter2;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class SelectAvatarCallback implements ImageLoadCallback {
    final SelectItemViewHolder holder;

    SelectAvatarCallback(SelectItemViewHolder accountHeadHolder) {
        this.holder = accountHeadHolder;
    }

    @Override
    public void displayImage(ImageView imageView, String s) {
        try {
            if(ImageUtils.isCached(holder.member.getEmail(), s)){
                // With the remark set, the next bind can pass its isCached check and load
                // directly.
                holder.member.setRemark(s);
                imageView.setTag(s);
                this.holder.imageLoader.loadPhoto(imageView, "", s, this.holder.imageListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageFailed(String s) {
    }

    @Override
    public void showFallbackImage(ImageView imageView, String s) {
    }

    @Override
    public void downloadImage(String s) {
    }

    @Override
    public void loadImageInto(String s, ImageView imageView) {
    }


}
