package com.example.yjzh.personal;

import android.widget.ImageView;

import com.example.yjzh.personal.photo.SelectedPhotos;

/**
 * Stores the delivered path as the item's path, then shows that item's bitmap. Position must
 * index SelectedPhotos.selectedItems.
 */
class PhotoImageSetter implements PhotoLoadCallback {
    final PersonalInformationSetting activity;

	PhotoImageSetter(PersonalInformationSetting activity) {
		this.activity = activity;
	}

	@Override
	public void setImage(int position, ImageView imageView, String url) {
		try {
			SelectedPhotos.selectedItems.get(position).path = url;
			imageView.setImageBitmap(SelectedPhotos.selectedItems.get(position).getBitmap());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
