/*
 * Applies a loaded bitmap to a group-info avatar only when the loaded URL in objs[0] still equals
 * the view's tag, so a view rebound to another member, or reset to a null tag, keeps its current
 * image.
 */
package com.example.yjzh.group.adapter2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;

class GroupInfoImageListener implements ImageLoadCallback {
    final GroupInfoViewHolder holder;

    GroupInfoImageListener(GroupInfoViewHolder groupInfoViewHolder) {
    	this.holder = groupInfoViewHolder;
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
