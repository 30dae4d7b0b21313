/*
 * Draws a loaded bitmap into an avatar view only when the first extra parameter equals the view's
 * current tag. That tag is the file name set by DutySelectMemberHolder.bind or DutyAvatarCallback,
 * so a result for a row that has since been rebound is dropped.
 */
package com.example.yjzh.work.duty.holder;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class DutyAvatarLoadListener implements ImageLoadCallback {
    final DutySelectMemberHolder holder;

    DutyAvatarLoadListener(DutySelectMemberHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        // A missing view or bitmap leaves the current image, the default avatar, in place.
        if (imageView == null || bitmap == null) return;
        String pic = (String) params[0];
        // 只在图片仍属于该视图时显示
        if (pic == null || !pic.equals((String) imageView.getTag())) return;
        imageView.setImageBitmap(bitmap);
    }
}
