/*
 * Handles taps on the publish screen's photo grid. The cell just past the last photo opens
 * AlbumActivity to add pictures. Any photo cell opens GalleryActivity with the cell's index as ID.
 */
package com.example.yjzh.friendzone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.selectphoto.activity.AlbumActivity;
import com.example.yjzh.selectphoto.activity.GalleryActivity;
import com.example.yjzh.selectphoto.model.SelectedPhotos;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final FriendZonePublishActivity activity;

	PhotoItemClickListener(FriendZonePublishActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// With 2 photos, cells 0 and 1 open the gallery and cell 2 opens the album. At 9 photos
		// the adapter offers no cell 9, so every tap opens the gallery.
		if (position == SelectedPhotos.photos.size()) {
			Intent intent = new Intent(activity, AlbumActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, GalleryActivity.class);
			intent.putExtra("position", "1");
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
}
