/*
 * Holds the icon view of one emoji grid cell, kept as the cell's tag for reuse.
 */
package com.example.yjzh.customserver.face;

import android.widget.ImageView;

/**
 * 
 * @Description: 表情项图片信息集合
 * 
 */
public class FaceViewHolder {

	ImageView icon;
}
