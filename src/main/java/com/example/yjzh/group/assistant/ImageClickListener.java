/*
 * Opens GalleryActivity to preview a row's image when that row has a local image path.
 */
package com.example.yjzh.group.assistant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class ImageClickListener implements View.OnClickListener {

	final ListItemViewHolder holder;

	ImageClickListener(ListItemViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			if (!TextUtils.isEmpty(holder.message.getLocalImageUrl())) {
				// The message is handed over through a static field on GalleryActivity rather than
				// through the intent.
				GalleryActivity.previewData = holder.message;
				Intent tIntent = new Intent(holder.context, GalleryActivity.class);
				// The position extra is passed as the string "1", not as an int.
				tIntent.putExtra("position", "1");
				holder.context.startActivity(tIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
