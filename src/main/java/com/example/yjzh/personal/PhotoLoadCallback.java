/*
 * Delivers an image location for the grid cell at a given position.
 */
package com.example.yjzh.personal;

import android.widget.ImageView;

public interface PhotoLoadCallback {
	void setImage(int position, ImageView imageView, String url);
}
