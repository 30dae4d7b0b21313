/*
 * Per-cell holder that caches the thumbnail ImageView, so recycled grid cells skip findViewById.
 */
package com.example.yjzh.friendzone;

import android.widget.ImageView;

public class ViewHolder {
	public ImageView thumbnail;
	final PublishAdapter owner;

	public ViewHolder(PublishAdapter adapter) {
		this.owner = adapter;
	}
}
