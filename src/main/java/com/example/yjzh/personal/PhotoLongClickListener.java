/*
 * A long press on any grid photo marks every selected photo for deletion and refreshes the
 * adapter, so each cell shows its delete badge. Returning true consumes the press, so no click
 * follows.
 */
package com.example.yjzh.personal;

import android.view.View;

import com.example.yjzh.personal.photo.SelectedPhotos;

class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoGridAdapter adapter;

	PhotoLongClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View arg0) {
		try {
			for (int i = 0; i < SelectedPhotos.selectedItems.size(); ++i) {
				SelectedPhotos.selectedItems.get(i).selected = true;
			}
			adapter.notifyDataSetChanged();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
