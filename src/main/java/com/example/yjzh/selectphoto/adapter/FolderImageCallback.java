/*
 * Applies a folder thumbnail once the image loader delivers it. It sets the bitmap only if the
 * target view's tag still equals the path passed as the first parameter, so a reused view never
 * shows another folder's image.
 */
package com.example.yjzh.selectphoto.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

/**
 * 回调接口，传递图片
 */
class FolderImageCallback implements ImageLoadCallback {

    final FolderAdapter adapter;

    FolderImageCallback(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                              Object... params) {
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }

        // A call without at least one parameter throws ArrayIndexOutOfBoundsException here, and a
        // non-String first parameter throws ClassCastException.
        String path = (String) params[0];
        if (path == null || !path.equals((String) imageView.getTag())) {
            Log.e(adapter.tag, "callback, bmp not match");
            return;
        }

        imageView.setImageBitmap(bitmap);
    }
}
