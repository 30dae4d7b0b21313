/*
 * Removes the photo at the cell's captured position from the shared selection and shows the
 * activity's loading state; the grid is not refreshed here.
 */
package com.example.yjzh.personal;

import android.view.View;

import com.example.yjzh.personal.photo.SelectedPhotos;

class PhotoDeleteListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    private final int position;

	PhotoDeleteListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			SelectedPhotos.selectedItems.remove(position);
			adapter.activity.showLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
