/*
 * Receives the start of continuous mode and each kept take's length and path.
 */
package com.example.yjzh.voice;

public interface ContinuousFinishListener {
    void onContinuousFinished(float f, String str);

    void onContinuousStarted();
}
