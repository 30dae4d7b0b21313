/*
 * Sets a loaded head bitmap into a session-list row only when the first extra argument equals the
 * view's tag. A recycled row therefore ignores bitmaps for sessions it no longer shows.
 */
package com.example.yjzh.customserver;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class ItemHeadLoadedListener implements ImageLoadCallback {

    final CustomServiceViewHolder holder;

    ItemHeadLoadedListener(CustomServiceViewHolder customServiceViewHolder){
        holder=customServiceViewHolder;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                              Object... objects) {
        if (imageView != null && bitmap != null) {
            // There is no catch here, so an empty argument list or a non-string first argument
            // throws to the caller.
            String str = (String) objects[0];
            if (str != null && str.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
