/*
 * Shows a loaded bitmap only if the path in args[0] still equals the view's tag, so a view
 * re-tagged for another image keeps its newer request; a null view, bitmap or path is ignored.
 */
package com.example.yjzh.customserver.video;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class TaggedBitmapCallback implements ImageLoadCallback {
    final MultDealVideoRequestActivity activity;

    TaggedBitmapCallback(MultDealVideoRequestActivity a) {
        activity = a;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap, Object... args) {
        if ((view != null) && (bitmap != null)) {
            String pathTag = (String) args[0];
            if ((pathTag != null) && (pathTag.equals((String) view.getTag()))) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
