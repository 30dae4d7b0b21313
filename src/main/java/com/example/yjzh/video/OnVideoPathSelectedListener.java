/*
 * Callback that receives a selected video path as a string.
 */
package com.example.yjzh.video;

public interface OnVideoPathSelectedListener {
    void onPathSelected(String str);
}
