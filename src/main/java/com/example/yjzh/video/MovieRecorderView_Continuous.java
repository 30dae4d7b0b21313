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
            camera.unlock();
            File dir = new File(ImageManager.imageDirectory + "video/");
            dir.mkdirs();
            recordFile = new File(dir, System.currentTimeMillis() + ".mp4");
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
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
        restartPending = false;
        startButton.setText("开启连续视频");
        setKeepScreenOn(false);
        finishRecording();
    }

    /**
     * 放弃正在录的一段并隐藏录制界面
     */
    public void stopRecordingAndHide() {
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
}
