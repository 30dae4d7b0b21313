/*
 * Receives image events from ImageUtils.displayImage for one DutySelectMemberHolder row, and only
 * displayImage acts. When the file is cached under the contact's parent code, it stores the file
 * name as the contact's full name, tags the view with it and loads it through the holder's
 * PhotoLoader. The holder's photoListener then checks that tag before drawing.
 */
package com.example.yjzh.work.duty.holder;

import android.widget.ImageView;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;

class DutyAvatarCallback implements ImageLoadCallback {
    final DutySelectMemberHolder holder;

    DutyAvatarCallback(DutySelectMemberHolder holder) {
        this.holder = holder;
    }

    @Override
    public void showFallbackImage(ImageView view, String url) {
    }

    @Override
    public void downloadImage(String url) {
    }

    @Override
    public void displayImage(ImageView view, String fileNme) {
        try {
            if (ImageUtils.isCached(holder.contact.getParentCode(), fileNme)) {
                // Saving the name lets the next bind of this contact take the direct cached-file
                // path.
                holder.contact.setFullName(fileNme);
                view.setTag(fileNme);
                holder.photoLoader.loadPhoto(view, "", fileNme, holder.photoListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onImageFailed(String url) {
    }

    @Override
    public void loadImageInto(String url, ImageView view) {
    }
}
