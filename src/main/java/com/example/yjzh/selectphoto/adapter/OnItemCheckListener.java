/*
 * Lets PhotoGridAdapter report a toggle click with its position, new checked state and the row's
 * choose button.
 */
package com.example.yjzh.selectphoto.adapter;

import android.widget.Button;
import android.widget.ToggleButton;

/**
 * 选中照片，回调监听
 */
public interface OnItemCheckListener {

    public void onItemChecked(ToggleButton toggleButton, int position,
                              boolean isChecked, Button chooseBt);
}
