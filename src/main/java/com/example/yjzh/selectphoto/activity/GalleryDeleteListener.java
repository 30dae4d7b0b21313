/*
 * Removes the current page's photo from SelectedPhotos and from the page list at the same index,
 * so the two lists must stay aligned one to one.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;

import com.example.yjzh.selectphoto.model.SelectedPhotos;

/**
 * 删除：把当前页的照片移出选择；删完后关闭预览
 */
class GalleryDeleteListener implements View.OnClickListener {

    final GalleryActivity activity;

    GalleryDeleteListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guards against a missing page list or an index past its end.
        if (activity.pages == null || activity.index >= activity.pages.size()) {
            return;
        }
        SelectedPhotos.photos.remove(activity.index);
        activity.pages.remove(activity.index);
        if (activity.pages.isEmpty()) {
            // Deleting the last page closes the preview.
            activity.finish();
            return;
        }
        activity.pagerAdapter.notifyDataSetChanged();
        // After the rebuild the pager may sit on a neighbouring page, so the index is read back
        // from it.
        activity.index = activity.pager.getCurrentItem();
        activity.updateTitle();
    }
}
