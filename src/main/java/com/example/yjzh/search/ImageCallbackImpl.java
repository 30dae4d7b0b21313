/*
 * Callback SearchItemHolder hands to ImageUtils when an avatar isn't yet usable. When ImageUtils
 * reports the path cached, displayImage records it as the item's avatar url, tags the view with it
 * and loads it through the shared PhotoLoader. The other callback methods do nothing.
 */
package com.example.yjzh.search;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class ImageCallbackImpl implements ImageLoadCallback {

    final SearchItemHolder holder;

    ImageCallbackImpl(SearchItemHolder paramItemHolder) {
        this.holder = paramItemHolder;
    }

    @Override
    public void displayImage(ImageView imageView, String imagePath) {
        try {
            if (ImageUtils
                    .isCached(this.holder.contact.getCachedAvatarUrl(), imagePath)) {
                this.holder.contact.setAvatarUrl(imagePath);
                // The tag must equal the loaded url, or AvatarCallbackImpl drops the bitmap.
                imageView.setTag(imagePath);
                this.holder.imageLoader.loadPhoto(imageView, "", imagePath,
                        this.holder.avatarCallback);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showFallbackImage(ImageView paramImageView, String paramString) {
    }

    @Override
    public void onImageFailed(String paramString) {
    }

    @Override
    public void downloadImage(String paramString) {
    }

    @Override
    public void loadImageInto(String paramString,
                              ImageView paramImageView) {
    }
}
