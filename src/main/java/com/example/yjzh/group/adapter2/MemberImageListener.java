/*
 * Sets a loaded bitmap on a member avatar view only if objs[0], the loaded URL, still equals the
 * view's tag, so an image requested for an earlier binding of a recycled view is dropped.
 */
package com.example.yjzh.group.adapter2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class MemberImageListener implements ImageLoadCallback {
    final MemberViewHolder holder;

    MemberImageListener(MemberViewHolder accountHeadHolder) {
        this.holder = accountHeadHolder;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap, Object... objs) {
        if (view != null && bitmap != null) {
            String url = (String) objs[0];
            if (url != null && url.equals((String) view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }
    }


}
