/*
 * Receives PhotoLoader results and draws a bitmap only when the view's current tag equals the tag
 * passed with the result. A row rebound in the meantime therefore keeps its new image.
 */
package com.example.yjzh.personal.collection;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class TagCheckedImageListener implements ImageLoadCallback {

    final CollectionViewHolder holder;

    TagCheckedImageListener(CollectionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(ImageView iv, Bitmap bitmap, Object... objs) {
        if (iv != null && bitmap != null) {
            try {
                // The first extra argument is taken as the tag. If it is missing, the access
                // throws, the exception is caught and nothing is drawn.
                String tag = (String) objs[0];
                if (tag != null && tag.equals((String) iv.getTag())) {
                    iv.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
