/*
 * Serves as the callback that ItemClickListener hands to ImageManager.downloadFileAsync for file
 * rows on the collection screen. Only onImageFailed acts, and the other four callbacks are empty.
 * It checks whether the given path names an existing file. If so, it stores the path as the item's
 * file tag, sets status 3 and opens the file; otherwise it sets status 2. Either way, the list is
 * redrawn.
 */
package com.example.yjzh.personal.collection;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;

import java.io.File;

class ActivityFileCallback implements ImageLoadCallback {

    final CollectionActivity activity;

    ActivityFileCallback(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void downloadImage(String url) {
    }

    @Override
    public void displayImage(ImageView view, String path) {
    }

    @Override
    public void loadImageInto(String url, ImageView view) {
    }

    @Override
    public void showFallbackImage(ImageView view, String path) {
    }

    @Override
    public void onImageFailed(String path) {
        try {
            if (!TextUtils.isEmpty(path) && ImageManager.fileExists(path)) {
                // Updates whichever item ItemClickListener last stored in selectedItem.
                activity.selectedItem.setFileTag(path);
                activity.selectedItem.setStatus(3);
                FileOpener.openFile(new File(path), this.activity);
            } else {
                activity.selectedItem.setStatus(2);
            }
            // Redraws the rows so the new status is shown.
            activity.refreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
