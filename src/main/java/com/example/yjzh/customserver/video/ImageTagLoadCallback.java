/*
 * Image callback in which only displayImage acts, by starting a photo load; the other callbacks do
 * nothing.
 */
package com.example.yjzh.customserver.video;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;

class ImageTagLoadCallback implements ImageLoadCallback {
    final MultDealVideoRequestActivity activity;

    ImageTagLoadCallback(MultDealVideoRequestActivity a) {
        activity = a;
    }

    @Override
    public void downloadImage(String url) {
    }

    @Override
    public void displayImage(ImageView view, String url) {
        try {
            // The url is stored as the view's tag before loading, so a bitmap callback can compare
            // it when the image arrives and skip results meant for a different url.
            view.setTag(url);
            activity.photoLoader.loadPhoto(view, "", url, activity.photoLoadCallback);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onImageFailed(String url) {
    }

    @Override
    public void showFallbackImage(ImageView view, String url) {
    }

    @Override
    public void loadImageInto(String path, ImageView imageView) {
    }
}
