/*
 * A press-and-hold voice recording button backed by the AudioRecorderManager singleton and a
 * RecordDialog. A long click starts recording. When the manager reports the start, RecordHandler
 * shows the dialog, sets isRecording and launches RecordTimerRunnable, which adds 0.1 s to
 * recordSeconds every 100 ms and asks for a volume refresh. Moves switch between state 2
 * (recording) and state 3 (release to cancel). ACTION_UP then ends the take by state: a too-short
 * take is discarded, state 2 passes the file path to the finish listener, and state 3 discards the
 * take. State 1 is idle.
 */
package com.example.yjzh.voice;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.taihe.school.im.R;

public class AudioRecorderButton extends Button {
    /**
     * Message code that makes RecordHandler dismiss the dialog. It is sent one second after a
     * too-short take.
     */
    public static final int UPDATA_VOICE_SHOW = 274;
    RecordFinishListener finishListener;
    Handler handler = new RecordHandler(this);
    boolean isLongPressed;
    /**
     * True from the start message until reset; it also keeps RecordTimerRunnable looping.
     */
    boolean isRecording = false;
    RecordDialog recorder;
    AudioRecorderManager recorderManager;
    /**
     * 1 is idle, 2 is recording, 3 is release-to-cancel. changeState keeps the background and text
     * in step with this value.
     */
    private int state = 1;
    /**
     * Volatile because RecordTimerRunnable writes it on its own thread while touch handling reads
     * it on the UI thread.
     */
    volatile float recordSeconds;
    Runnable timerRunnable = new RecordTimerRunnable(this);

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.recorder = new RecordDialog(context);
        // The manager is a singleton, so a second button would replace this callback with its own.
        this.recorderManager = AudioRecorderManager.getInstance();
        this.recorderManager.setCallback(new RecordStartCallbackImpl(this));
        setOnLongClickListener(new RecordLongClickListener(this));
    }

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public void setAudioFinishRecorderListener(RecordFinishListener listener) {
        this.finishListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN only shows the pressed look; recording waits for the long click.
                changeState(2);
                break;
            case MotionEvent.ACTION_UP:
                // A tap never started recording, so it only resets and lets Button handle the
                // click.
                if (!this.isLongPressed) {
                    reset();
                    return super.onTouchEvent(event);
                } else if (!this.isRecording || this.recordSeconds < 1.0f) {
                    // Reached when the take never started or lasted under a second. For example, a
                    // release at recordSeconds 0.8 shows the short hint, deletes the file and
                    // schedules the dialog's dismissal 1000 ms later.
                    this.recorder.showTooShortHint();
                    this.recorderManager.cancelRecording();
                    this.handler.sendEmptyMessageDelayed(UPDATA_VOICE_SHOW, 1000);
                } else if (this.state == 2) {
                    // The take is reported only when a listener is set and a path exists.
                    // releaseRecorder keeps the file either way.
                    if (!(this.finishListener == null || TextUtils.isEmpty(this.recorderManager.getOutputPath()))) {
                        this.finishListener.onRecordFinished(this.recordSeconds, this.recorderManager.getOutputPath());
                    }
                    this.recorder.dismiss();
                    this.recorderManager.releaseRecorder();
                } else if (this.state == 3) {
                    this.recorder.dismiss();
                    this.recorderManager.cancelRecording();
                }
                // Every long-press release ends here, whichever branch ran.
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves change state only after recording has begun, so dragging before the start
                // message does nothing.
                if (this.isRecording) {
                    if (!isOutOfBounds(x, y)) {
                        changeState(2);
                        break;
                    } else {
                        changeState(3);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL only switches to state 3; it does not itself stop the recorder.
                changeState(3);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Lets outside code abandon a take: it sets state 3, hides the dialog and deletes the file.
     * isRecording is left unchanged.
     */
    public void cancel() {
        try {
            this.state = 3;
            this.recorder.dismiss();
            this.recorderManager.cancelRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing isRecording also ends RecordTimerRunnable's loop at its next check.
     */
    private void reset() {
        this.isRecording = false;
        this.recordSeconds = 0.0f;
        this.isLongPressed = false;
        changeState(1);
    }

    /**
     * Allows 50 px of slack above and below the button but none to the sides. For example, on a
     * button 200 high, y from -50 to 250 still counts as inside.
     */
    private boolean isOutOfBounds(int x, int y) {
        return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
    }

    private void changeState(int btnState) {
        // A repeat call with the same state does nothing, so the hint is not shown again on every
        // move event.
        if (this.state != btnState) {
            this.state = btnState;
            switch (btnState) {
                case 1:
                    setBackgroundResource(R.drawable.btn_recorder_normal);
                    setText(R.string.str_recorder_normal);
                    return;
                case 2:
                    setBackgroundResource(R.drawable.btn_recorder_recording);
                    setText(R.string.str_recorder_recording);
                    // The slide-up hint appears only after recording has started.
                    if (this.isRecording) {
                        this.recorder.showSlideUpHint();
                        return;
                    }
                    return;
                case 3:
                    setBackgroundResource(R.drawable.btn_recorder_recording);
                    setText(R.string.str_recorder_want_cancel);
                    this.recorder.showReleaseToCancelHint();
                    return;
                default:
                    return;
            }
        }
    }
}
