/*
 * Receives results from ImageUtils.displayImage for the holder's current member. Only displayImage
 * does any work, and the other callbacks are empty. When the delivered URL is cached for the
 * member's email, it is saved as the member's remark, so later binds take the direct cache path,
 * and it is loaded through the holder's PhotoLoader and bitmapCallback.
 */
package com.example.yjzh.customserver.video.holder;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class MemberAvatarCallback implements ImageLoadCallback {
    final GroupSelectItemHolder holder;

    MemberAvatarCallback(GroupSelectItemHolder paramGroupSelectItemHolder) {
        this.holder = paramGroupSelectItemHolder;
    }

    @Override
    public void downloadImage(String paramString) {

    }

    @Override
    public void displayImage(ImageView paramImageView, String paramUrl) {
        try {
            // URLs that are not cached are ignored, leaving the default picture that bind set.
            if (ImageUtils.isCached(this.holder.member.getEmail(), paramUrl)) {
                this.holder.member.setRemark(paramUrl);
                // The tag is set before loading so AvatarBitmapCallback's tag check accepts this
                // result.
                paramImageView.setTag(paramUrl);
                this.holder.photoLoader.loadPhoto(paramImageView, "", paramUrl, this.holder.bitmapCallback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void loadImageInto(String paramString1, ImageView paramImageView) {


    }

    @Override
    public void showFallbackImage(ImageView paramImageView, String paramString) {

    }

    @Override
    public void onImageFailed(String paramString) {

    }
}
