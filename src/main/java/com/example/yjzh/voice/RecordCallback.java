/*
 * Called by AudioRecorderHelper once a recorder has started.
 */
package com.example.yjzh.voice;

public interface RecordCallback {
    void onRecordStarted();
}
