/*
 * Sets a loaded bitmap on an assistant-row avatar only when objs[0], the loaded URL, equals the
 * view's current tag, so loads from a recycled view's earlier binding are ignored.
 */
package com.example.yjzh.group.assistant;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class AssistantImageListener implements ImageLoadCallback {
    final AssistantSelectHolder holder;

    AssistantImageListener(AssistantSelectHolder accountHeadHolder) {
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
