/*
 * Puts a loaded bitmap on a selection-row avatar only while objs[0], the loaded URL, equals the
 * view's tag; when a later bind has cleared or changed the tag, the stale result is dropped.
 */
package com.example.yjzh.group.adapter2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class SelectImageListener implements ImageLoadCallback {
    final SelectItemViewHolder holder;

    SelectImageListener(SelectItemViewHolder accountHeadHolder) {
        this.holder = accountHeadHolder;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... objs) {

        if (imageView != null && bitmap != null) {
            String s = (String) objs[0];

            if (s != null && s.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }


}
