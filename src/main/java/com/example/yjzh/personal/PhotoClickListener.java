/*
 * Handles a tap on one photo-grid cell. The cell just past the last selected photo opens
 * AlbumActivity for a result with request code 20. A photo cell with a local path opens
 * GalleryActivity in viewing mode at its position.
 */
package com.example.yjzh.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.yjzh.personal.photo.AlbumActivity;
import com.example.yjzh.personal.photo.GalleryActivity;
import com.example.yjzh.personal.photo.SelectedPhotos;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    private final int position;

	PhotoClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		try {
			// With 3 selected photos, positions 0 to 2 are photos and position 3 is the add cell.
			if (position == SelectedPhotos.selectedItems.size()) {
				Intent intent = new Intent(adapter.activity, AlbumActivity.class);
				adapter.activity.startActivityForResult(intent, 20);
			} else {
				// Tapping a cell whose item has no local path does nothing.
				if (!TextUtils.isEmpty(SelectedPhotos.selectedItems.get(position).path)) {
					Intent intent = new Intent(adapter.activity, GalleryActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("isLook", true);
					adapter.activity.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
