/*
 * Caches the child views of one folder grid cell so they are looked up once per inflated row.
 */
package com.example.yjzh.selectphoto.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder {

    final FolderAdapter adapter;

    public ImageView coverImage;

    public TextView nameText;

    public TextView countText;
    public ImageView thumbImage;
    public ImageView checkImage;

    FolderViewHolder(FolderAdapter adapter) {
        this.adapter = adapter;
    }
}
