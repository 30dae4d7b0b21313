/*
 * A lazily created singleton that records AMR-NB audio into a timestamped file in a voice folder
 * under ImageManager.imageDirectory. startRecording builds and starts a MediaRecorder through
 * beginRecording, then tells the RecordCallback when one is running. releaseRecorder frees the
 * recorder and keeps the file; cancelRecording also deletes the file.
 */
package com.example.yjzh.voice;

import android.media.MediaRecorder;
import android.os.Environment;

import com.example.yjzh.util.ImageManager;

import java.io.File;

public class AudioRecorderHelper {
    private static AudioRecorderHelper instance;
    /**
     * Holds one callback at a time; each setCallback replaces the previous one.
     */
    public RecordCallback callback;
    private int decibelStep = 5;
    /**
     * Path of the current take. It is null before any take and after cancelRecording.
     */
    private String outputPath;
    private boolean recording;
    private MediaRecorder recorder;
    private int referenceAmplitude = 600;

    public static AudioRecorderHelper getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AudioRecorderHelper.class) {
                if (instance == null) {
                    instance = new AudioRecorderHelper();
                }
            }
        }
        return instance;
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * Fires the callback only when beginRecording leaves a recorder running.
     */
    public void startRecording() {
        try {
            // Cleared first, so a start that fails leaves it false.
            this.recording = false;
            beginRecording();
            // When storage is not mounted, beginRecording does not touch recorder. When setup
            // fails, cancelRecording sets it to null.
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
            // Nothing happens unless external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Produces imageDirectory + "voice/<currentTimeMillis>.amr".
                String imagePath = new StringBuilder(String.valueOf(ImageManager.imageDirectory)).append("voice/").append(System.currentTimeMillis()).append(".amr").toString();
                File file = new File(imagePath);
                // The path is recorded before the file is created, so a failed take cleans up its own file.
                this.outputPath = file.getAbsolutePath();
                if (!file.exists()) {
                    // Creates the voice folder first, taken as everything before the last slash.
                    new File(imagePath.substring(0, imagePath.lastIndexOf('/'))).mkdirs();
                    file.createNewFile();
                }
                this.recorder = new MediaRecorder();
                // Set in the order MediaRecorder requires.
                this.recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                this.recorder.setOutputFile(file.getAbsolutePath());
                this.recorder.prepare();
                this.recorder.start();
            }
        } catch (Exception e) {
            // Any failure, including one from prepare or start, frees the recorder and deletes the
            // file created above.
            cancelRecording();
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a recorder. Nulls it so the next take builds a new one.
     */
    public void releaseRecorder() {
        if (this.recorder == null) {
            return;
        }
        this.recorder.reset();
        this.recorder.release();
        this.recorder = null;
    }

    /**
     * Frees the recorder and deletes the take's file. The path is then cleared, so a second call
     * deletes nothing.
     */
    public void cancelRecording() {
        releaseRecorder();
        if (this.outputPath != null) {
            new File(this.outputPath).delete();
            this.outputPath = null;
        }
    }

    /**
     * Still returns the path after releaseRecorder; it is null only before any take or after
     * cancelRecording.
     */
    public String getOutputPath() {
        return this.outputPath;
    }
}
