/*
 * Holds the two image views of one photo-grid row so recycled rows skip findViewById.
 */
package com.example.yjzh.personal;

import android.widget.ImageView;

public class PhotoGridViewHolder {
	public ImageView image;
	public ImageView deleteImage;
	
	final PhotoGridAdapter adapter;

	public PhotoGridViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
