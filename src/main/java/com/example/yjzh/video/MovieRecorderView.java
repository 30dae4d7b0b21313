/*
 * Records one video at a time from the camera into a new file, with a progress bar counted in
 * seconds. A MovieRecorderTouchListener on the record button calls prepareRecording,
 * startRecording and finishRecording. Each recording also starts a Timer task that runs once a
 * second. The camera, recorder, timer and isStopped flag are shared by these methods. stop frees
 * whichever of the three resources are open, so every new recording opens the camera again. File
 * creation and recorder setup come from the static helpers of MovieRecorderView_Continuous.
 */
package com.example.yjzh.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.taihe.school.im.R;

import java.io.File;
import java.util.Timer;

/**
 * 小视频录制（单段）：按下录制按钮开始录，按住2秒以上松开即结束；轻点则一直录到maxDuration秒。
 */
public class MovieRecorderView extends LinearLayout {

    private SurfaceView surfaceView;
    ProgressBar progressBar;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Timer timer;
    private File recordFile;

    int timeCount = 0;
    int maxDuration = 10;
    /**
     * Volatile, so every thread sees the current value, the Timer's own task thread included; true
     * means nothing is recording.
     */
    volatile boolean isStopped = true;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.movie_recorder_view, this);
        surfaceView = (SurfaceView) findViewById(R.id.movie_recorder_surface);
        progressBar = (ProgressBar) findViewById(R.id.movie_recorder_progress);
        // The maximum is fixed here from maxDuration's initial 10; changing maxDuration later
        // leaves the bar's maximum as it is.
        progressBar.setMax(maxDuration);
        findViewById(R.id.movie_recorder_button).setOnTouchListener(new MovieRecorderTouchListener(this));
    }

    /**
     * 按下：开始录制
     */
    void prepareRecording() {
        if (!isStopped) {
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            recordFile = MovieRecorderView_Continuous.newRecordFile();
            mediaRecorder = MovieRecorderView_Continuous.startRecorder(camera, surfaceView, recordFile);
        } catch (Exception e) {
            // On any setup failure, stop frees whatever was opened, camera included. isStopped
            // stays true, so the next press tries again from scratch.
            e.printStackTrace();
            stop();
            return;
        }
        timeCount = 0;
        progressBar.setProgress(0);
        isStopped = false;
        timer = new Timer();
        // Timer.schedule with a delay and period of 1000 ms runs the task first at 1 s and then
        // every second, until stop cancels it.
        timer.schedule(new MovieRecorderTimerTask(this), 1000, 1000);
    }

    /**
     * 轻点松开：继续录制，录满maxDuration秒时由计时结束
     */
    void startRecording() {
        if (isStopped) {
            prepareRecording();
        }
    }

    /**
     * 结束录制
     */
    void finishRecording() {
        if (isStopped) {
            return;
        }
        stop();
    }

    private void stop() {
        isStopped = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
