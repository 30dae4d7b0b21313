/*
 * Called when a hold starts, and given each kept take's seconds and path.
 */
package com.example.yjzh.voice;

public interface RecordFinishListener {
    void onLongPressStart();

    void onRecordFinished(float f, String str);
}
