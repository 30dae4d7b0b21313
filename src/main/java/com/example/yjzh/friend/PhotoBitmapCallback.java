/*
 * Photo-load callback for the profile screen. It stores the loaded url as the path of the selected
 * photo at the given position, then shows that item's bitmap in the view. A position outside
 * SelectedPhotos throws, and the exception is only logged.
 */
package com.example.yjzh.friend;

import android.widget.ImageView;

import com.example.yjzh.personal.PhotoLoadCallback;
import com.example.yjzh.personal.photo.SelectedPhotos;
import com.example.yjzh.selectphoto.util.PhotoItem;

class PhotoBitmapCallback implements PhotoLoadCallback {
    final FriendPersinalInformation owner;

    PhotoBitmapCallback(FriendPersinalInformation owner2) {
        this.owner = owner2;
    }

    @Override
    public void setImage(int position, ImageView imageView, String url) {
        try {
            ((PhotoItem) SelectedPhotos.selectedItems.get(position)).path = url;
            imageView.setImageBitmap(((PhotoItem) SelectedPhotos.selectedItems.get(position)).getBitmap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
