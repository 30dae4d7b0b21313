/*
 * Mirrors a tick in the folder grid into SelectedPhotos and shows or hides the cell's mark button
 * to match.
 */
package com.example.yjzh.selectphoto.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.example.yjzh.selectphoto.adapter.OnItemCheckListener;
import com.example.yjzh.selectphoto.model.SelectedPhotos;

/**
 * 按勾选状态把照片加入或移出选择
 */
class ShowAllPhotoCheckListener implements OnItemCheckListener {

    final ShowAllPhoto activity;

    ShowAllPhotoCheckListener(ShowAllPhoto activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
        // The position indexes ShowAllPhoto.photos, the same list the grid was built from.
        Object item = ShowAllPhoto.photos.get(position);
        if (isChecked) {
            chooseBt.setVisibility(View.VISIBLE);
            SelectedPhotos.photos.add(item);
        } else {
            chooseBt.setVisibility(View.GONE);
            // remove(Object) drops the first equal entry; PhotoItem does not override equals, so
            // that means this same instance.
            SelectedPhotos.photos.remove(item);
        }
    }
}
