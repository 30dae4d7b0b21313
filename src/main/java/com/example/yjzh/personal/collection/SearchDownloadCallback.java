/*
 * Download callback for the search screen, in which only onImageFailed acts. An existing file at
 * the given path becomes the selected item's file tag with status 3 and is opened at once. An
 * empty or missing path sets status 2. In both cases the adapter is redrawn.
 */
package com.example.yjzh.personal.collection;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;

import java.io.File;

class SearchDownloadCallback implements ImageLoadCallback {

    final CollectionSearchActivity activity;

    SearchDownloadCallback(CollectionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void downloadImage(String path) {
    }

    @Override
    public void onImageFailed(String path) {
        try {
            if (!TextUtils.isEmpty(path) && ImageManager.fileExists(path)) {
                // The result goes to whatever selectedItem holds when this runs.
                activity.selectedItem.setFileTag(path);
                activity.selectedItem.setStatus(3);
                FileOpener.openFile(new File(path), activity);
            } else {
                activity.selectedItem.setStatus(2);
            }
            activity.notifyAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadImageInto(String path, ImageView iv) {
    }

    @Override
    public void displayImage(ImageView iv, String path) {
    }

    @Override
    public void showFallbackImage(ImageView iv, String path) {
    }
}
