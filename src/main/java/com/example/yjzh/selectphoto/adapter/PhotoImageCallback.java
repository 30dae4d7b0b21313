/*
 * Applies a grid thumbnail once PhotoLoader delivers it, but only while the ImageView's tag still
 * equals the path in the first parameter. This keeps a recycled row from showing an earlier item's
 * image.
 */
package com.example.yjzh.selectphoto.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class PhotoImageCallback implements ImageLoadCallback {

    final PhotoGridAdapter adapter;

    PhotoImageCallback(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                              Object... params) {
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }

        // A call without parameters throws ArrayIndexOutOfBoundsException here. A null path or a
        // tag mismatch returns without changing the view.
        String path = (String) params[0];
        if (path == null || !path.equals((String) imageView.getTag())) {
            Log.e(adapter.tag, "callback, bmp not match");
            return;
        }

        imageView.setImageBitmap(bitmap);
    }

}
