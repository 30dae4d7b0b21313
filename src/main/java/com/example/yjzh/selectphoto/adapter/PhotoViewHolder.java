/*
 * Holds the image, toggle and choose button of one grid row so getView looks them up only once.
 */
package com.example.yjzh.selectphoto.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

class PhotoViewHolder {

    final PhotoGridAdapter adapter;

    public ImageView image;
    public ToggleButton toggle;
    public Button chooseButton;

    PhotoViewHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

}
