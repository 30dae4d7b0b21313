/*
 * Records video in segments from the camera and hands each finished file's path to the listener
 * set through setmOnRecordFinishListener. startRecording opens the camera only if it is not
 * already open, then starts a recorder on a new file and a one-second Timer task. finishRecording
 * stops the recorder, delivers the path and, when restartPending is set, starts the next segment
 * on the still-open camera. stop frees only the timer and recorder, while release also frees the
 * camera. stopRecordingAndHide throws away a running segment. The static newRecordFile and
 * startRecorder are also used by MovieRecorderView.
 */
package com.example.yjzh.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.yjzh.util.ImageManager;
import com.taihe.school.im.R;

import java.io.File;
import java.util.Timer;

/**
 * 小视频录制：按住录制按钮录一段（不足2秒作废），每段最长maxDuration秒；
 * 连续模式下打开“连续视频”后一段录满即交出并接着录下一段，直到关闭。
 * 每段录完通过OnVideoPathSelectedListener交出文件路径。
 */
public class MovieRecorderView_Continuous extends LinearLayout {

    SurfaceView surfaceView;
    ProgressBar progressBar;
    Button startButton;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Timer timer;
    private File recordFile;
    private OnVideoPathSelectedListener recordFinishListener;

    int timeCount = 0;
    int maxDuration = 10;
    /**
     * Volatile, so other threads such as the Timer's task thread see the current value. True means
     * no segment is recording, and it turns repeated start or finish calls into no-ops.
     */
    volatile boolean isStopped = true;
    /**
     * 连续模式：一段录完后接着录下一段
     */
    boolean restartPending = false;

    public MovieRecorderView_Continuous(Context context) {
        this(context, null);
    }

    public MovieRecorderView_Continuous(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.movie_recorder_view, this);
        surfaceView = (SurfaceView) findViewById(R.id.movie_recorder_surface);
        progressBar = (ProgressBar) findViewById(R.id.movie_recorder_progress);
        progressBar.setMax(maxDuration);
        findViewById(R.id.movie_recorder_button).setOnTouchListener(new ContinuousTouchListener(this));
        startButton = (Button) findViewById(R.id.movie_recorder_continuous);
        startButton.setOnClickListener(new ContinuousClickListener(this));
    }

    public void setmOnRecordFinishListener(OnVideoPathSelectedListener listener) {
        this.recordFinishListener = listener;
    }

    /**
     * 显示或隐藏录制界面；continuous为true时显示“连续视频”按钮
     */
    public void setVisibilityWithMode(int visibility, boolean continuous) {
        setVisibility(visibility);
        startButton.setVisibility(continuous ? View.VISIBLE : View.GONE);
    }

    /**
     * 开始录一段（已在录制时不处理）
     */
    void startRecording() {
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
            e.printStackTrace();
            // release, not stop, so the camera is freed and Camera.open runs again on the next
            // try; isStopped stays true.
            release();
            return;
        }
        timeCount = 0;
        progressBar.setProgress(0);
        isStopped = false;
        timer = new Timer();
        timer.schedule(new ContinuousTimerTask(this), 1000, 1000);
    }

    /**
     * 录完一段：交出文件路径；连续模式下接着录下一段
     */
    void finishRecording() {
        if (isStopped) {
            return;
        }
        // Stopping first finishes the file before its path is handed out. stop keeps the camera
        // open and sets isStopped, which lets startRecording below begin the next segment at once;
        // each segment's path is delivered only once.
        stop();
        if (recordFinishListener != null) {
            recordFinishListener.onPathSelected(recordFile.getAbsolutePath());
        }
        if (restartPending) {
            startRecording();
        }
    }

    /**
     * 关闭连续模式，正在录的一段照常交出
     */
    public void onRecordReleased() {
        // Cleared before finishRecording, so that call delivers the current segment without
        // starting another one.
        restartPending = false;
        startButton.setText("开启连续视频");
        setKeepScreenOn(false);
        finishRecording();
    }

    /**
     * 放弃正在录的一段并隐藏录制界面
     */
    public void stopRecordingAndHide() {
        // Read before release, which sets isStopped. The file is deleted only if a segment was
        // running, because otherwise recordFile names a segment already handed to the listener.
        boolean recording = !isStopped;
        release();
        if (recording && recordFile != null) {
            recordFile.delete();
        }
        setVisibility(View.GONE);
    }

    /**
     * 停止录制
     */
    public void stop() {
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
    }

    /**
     * 停止录制并释放相机
     */
    public void release() {
        stop();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * 新一段视频的文件
     */
    static File newRecordFile() {
        File dir = new File(ImageManager.imageDirectory + "video/");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".mp4");
    }

    /**
     * 用相机开始往文件里录一段；失败时释放录制器并抛出异常
     */
    static MediaRecorder startRecorder(Camera camera, SurfaceView surfaceView, File recordFile) throws Exception {
        // The camera must be unlocked before MediaRecorder.setCamera can use it. The setters below
        // follow MediaRecorder's required order: sources, then output format, then encoders and
        // output file, then prepare and start.
        camera.unlock();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // The half-set-up recorder is released before the exception is passed on, so the
            // caller only has the camera left to free.
            recorder.release();
            throw e;
        }
        return recorder;
    }
}
