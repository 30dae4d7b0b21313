/*
 * A lazily created singleton used by the hold-to-record button. It records AMR-NB audio into a
 * timestamped file under ImageManager.imageDirectory, reports the start through a
 * RecordStateListener, and turns the recorder's peak amplitude into a volume level. The recording
 * flag is set only once a recorder is running, and it gates getVolumeLevel. releaseRecorder and
 * stopRecord keep the file; cancelRecording deletes it.
 */
package com.example.yjzh.voice;

import android.media.MediaRecorder;
import android.os.Environment;

import com.example.yjzh.util.ImageManager;

import java.io.File;
import java.io.IOException;

public class AudioRecorderManager {
    private static AudioRecorderManager instance;
    /**
     * Holds one listener at a time; setCallback replaces it.
     */
    public RecordStateListener callback;
    /**
     * Decibels per volume step in getVolumeLevel.
     */
    private int decibelStep = 5;
    private String outputPath;
    /**
     * Set by startRecording and cleared by stopRecord.
     */
    private boolean recording;
    private MediaRecorder recorder;
    /**
     * Amplitude treated as 0 dB in getVolumeLevel.
     */
    private int referenceAmplitude = 600;

    public static AudioRecorderManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecorderManager.class) {
                if (instance == null) {
                    instance = new AudioRecorderManager();
                }
            }
        }
        return instance;
    }

    public void setCallback(RecordStateListener callback) {
        this.callback = callback;
    }

    /**
     * recording becomes true and the callback fires only when beginRecording leaves a recorder
     * running.
     */
    public void startRecording() {
        try {
            this.recording = false;
            beginRecording();
            if (this.recorder == null) {
                return;
            }
            this.recording = true;
            if (this.callback != null) {
                this.callback.onRecordStarted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beginRecording() {
        try {
            // Does nothing unless external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The file name is the current time in milliseconds plus .amr, inside a voice
                // folder under imageDirectory.
                String imagePath = new StringBuilder(String.valueOf(ImageManager.imageDirectory)).append("voice/").append(System.currentTimeMillis()).append(".amr").toString();
                File file = new File(imagePath);
                // The path is recorded before the file is created, so a failed take cleans up its own file.
                this.outputPath = file.getAbsolutePath();
                if (!file.exists()) {
                    // Creates the voice directory before the file.
                    new File(imagePath.substring(0, imagePath.lastIndexOf('/'))).mkdirs();
                    file.createNewFile();
                }
                this.recorder = new MediaRecorder();
                // MediaRecorder needs source, then format, then encoder, all before prepare.
                this.recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                this.recorder.setOutputFile(file.getAbsolutePath());
                this.recorder.prepare();
                this.recorder.start();
            }
        } catch (IOException e) {
            // Only IOException, from createNewFile or prepare, is caught here, and it frees the
            // recorder and deletes the file. Other exceptions reach startRecording's catch.
            cancelRecording();
            e.printStackTrace();
        }
    }

    // maps the current amplitude to a level from 1 to 7
    public int getVolumeLevel(int maxLevel) {
        // Used when the computed level is 6 or more, which gives the top result of 7.
        int volumeLevel = 6;
        if (this.recording) {
            try {
                // The division is integer division before the log. For example, a peak of 6000
                // gives 6000/600 = 10, then 20*log10(10) = 20 dB, then 20/5 = level 4, returned as
                // 5. A peak under 600 divides to 0, log10(0) is negative infinity, and the cast
                // gives the most negative int, so the result is 1.
                int level = ((int) (20.0d * Math.log10(Math.abs(this.recorder.getMaxAmplitude() / this.referenceAmplitude)))) / this.decibelStep;
                if (level < 0) {
                    volumeLevel = 0;
                } else if (level < 6) {
                    volumeLevel = level;
                }
                // Shifts levels 0..6 to results 1..7.
                return volumeLevel + 1;
            } catch (Exception e) {
                // A failure, such as having no recorder, falls through and returns 1.
                e.printStackTrace();
            }
        }
        // 1 is also the result when not recording.
        return 1;
    }

    /**
     * Expects a recorder to exist. release and cancelRecording check for one before calling this.
     */
    public void releaseRecorder() {
        this.recorder.reset();
        this.recorder.release();
        this.recorder = null;
    }

    /**
     * Stops a take in progress, if any; its file stays.
     */
    public void stopRecord() {
        this.recording = false;
        release();
    }

    /**
     * Releases the recorder, if there is one.
     */
    public void release() {
        if (this.recorder != null) {
            releaseRecorder();
        }
    }

    /**
     * Does the same as release, then deletes the file and forgets its path.
     */
    public void cancelRecording() {
        release();
        if (this.outputPath != null) {
            new File(this.outputPath).delete();
            this.outputPath = null;
        }
    }

    public String getOutputPath() {
        return this.outputPath;
    }
}
