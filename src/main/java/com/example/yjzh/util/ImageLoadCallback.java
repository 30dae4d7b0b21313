/*
 * Receives the results of image work; of the tasks here, ImageLoadTask calls loadImageInto and
 * FileDownloadTask calls onImageFailed.
 */
package com.example.yjzh.util;

import android.widget.ImageView;

public interface ImageLoadCallback {
    void displayImage(ImageView imageView, String uri);

    void downloadImage(String uri);

    void loadImageInto(String uri, ImageView imageView);

    void showFallbackImage(ImageView imageView, String path);

    void onImageFailed(String uri);
}
