/*
 * Callback that receives a video path string once it is ready.
 */
package com.example.yjzh.video;

public interface OnVideoPathReadyListener {
    void onPathReady(String str);
}
