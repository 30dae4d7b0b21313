/*
 * Completes a PhotoLoader request by setting the bitmap on the ImageView, but only when the first
 * extra argument equals the view's current tag. The holder sets or clears that tag on each bind,
 * so a result for a row that has since been rebound is dropped.
 */
package com.example.yjzh.customserver.video.holder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class AvatarBitmapCallback implements ImageLoadCallback {
    final GroupSelectItemHolder holder;

    AvatarBitmapCallback(GroupSelectItemHolder paramGroupSelectItemHolder) {
        this.holder = paramGroupSelectItemHolder;
    }

    @Override
    public void onImageLoaded(android.widget.ImageView paramImageView, Bitmap paramBitmap, Object... params) {
        // A missing view or bitmap leaves the image as it was.
        if ((paramImageView != null) && (paramBitmap != null)) {
            String key = (String) params[0];
            String tag = (String) paramImageView.getTag();
            // Only show the bitmap if the view has not been recycled for another item.
            if ((key != null) && (key.equals(tag))) {
                paramImageView.setImageBitmap(paramBitmap);
            }
        }
    }
}
