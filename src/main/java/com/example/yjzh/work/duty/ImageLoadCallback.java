/*
 * Detail-screen callback where only onImageFailed acts: given a non-empty file name that exists
 * locally, it stores that name in the selected item's sendTime. AttachClickListener then finds the
 * path there and opens the file directly instead of downloading it again. The other four callbacks
 * are empty.
 */
package com.example.yjzh.work.duty;

import android.text.TextUtils;
import android.widget.ImageView;

import com.example.yjzh.util.ImageManager;

/**
 * The interface is named by its full path because this class shares its simple name.
 */
class ImageLoadCallback implements com.example.yjzh.util.ImageLoadCallback {
    final DutyMainReceiveListDetailActivity activity;

    ImageLoadCallback(DutyMainReceiveListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadImageInto(String url, ImageView imageView) {

    }

    @Override
    public void displayImage(ImageView imageView, String fileName) {

    }

    @Override
    public void showFallbackImage(ImageView imageView, String fileName) {

    }

    @Override
    public void downloadImage(String url) {

    }

    @Override
    public void onImageFailed(String fileName) {
        try {
            if (!TextUtils.isEmpty(fileName)) {
                // 文件存在时记录本地路径
                if (ImageManager.fileExists(fileName)) {
                    DutyMainReceiveListDetailActivity.selectedItem.setSendTime(fileName);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
