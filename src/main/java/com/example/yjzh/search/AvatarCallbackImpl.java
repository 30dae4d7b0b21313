/*
 * Callback the photo loader calls with a finished bitmap; it draws the bitmap only if the view's
 * tag still equals the requested url, so a row rebound to another item keeps its own avatar.
 */
package com.example.yjzh.search;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class AvatarCallbackImpl implements ImageLoadCallback {

    final SearchItemHolder holder;

    AvatarCallbackImpl(SearchItemHolder paramItemHolder) {
        this.holder = paramItemHolder;
    }

    @Override
    public void onImageLoaded(ImageView avatarView, Bitmap bitmap, Object...params) {
        if (avatarView != null && bitmap != null) {
            // The first extra parameter is taken as the url; an empty array throws here.
            String url = (String) params[0];
            // only set the bitmap if the view still shows the same url
            if (url != null && url.equals(avatarView.getTag())) {
                avatarView.setImageBitmap(bitmap);
            }
        }
    }
}
