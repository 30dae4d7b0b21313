/*
 * Called by AudioRecorderManager once a recorder has started.
 */
package com.example.yjzh.voice;

public interface RecordStateListener {
    void onRecordStarted();
}
