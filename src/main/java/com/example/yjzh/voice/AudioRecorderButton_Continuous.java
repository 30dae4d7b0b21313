/*
 * A click-to-toggle voice button that records back-to-back takes through the AudioRecorderHelper
 * singleton. When a take starts, ContinuousStartHandler launches ContinuousTimerRunnable. That
 * runnable counts recordSeconds and, at 60 s, has ContinuousStopHandler call finishRecording.
 * finishRecording keeps or discards the take, and while isContinuous is on, resetState starts the
 * next one.
 */
package com.example.yjzh.voice;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

public class AudioRecorderButton_Continuous extends Button {
    ContinuousFinishListener finishListener;
    Handler startHandler = new ContinuousStartHandler(this);
    Handler stopHandler = new ContinuousStopHandler(this);
    /**
     * Toggled by the click listener; while it is true, each finished take is followed by a new
     * one.
     */
    Boolean isContinuous = Boolean.valueOf(false);
    /**
     * Set when a take starts through startTiming and cleared by resetState.
     */
    private boolean isFinishing;
    /**
     * Loop flag for ContinuousTimerRunnable. The runnable clears it at 60 s, and resetRecording
     * clears it too.
     */
    boolean isTiming = false;
    private AudioRecorderHelper recorder = AudioRecorderHelper.getInstance();
    float recordSeconds;
    Handler textHandler = new ContinuousTextHandler(this);
    Runnable timerRunnable = new ContinuousTimerRunnable(this);

    public AudioRecorderButton_Continuous(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the singleton helper's callback, so the last button built receives the start
        // events.
        this.recorder.setCallback(new ContinuousStartCallbackImpl(this));
        setOnClickListener(new ContinuousButtonClickListener(this));
    }

    public AudioRecorderButton_Continuous(Context context) {
        this(context, null);
    }

    public void setAudioFinishRecorderListener(ContinuousFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * A take of at least one second is passed to the listener with its path, and the recorder is
     * released so the file stays. A shorter take is deleted.
     */
    final void finishRecording() {
        // If no take was started through startTiming, resetState runs first and zeroes
        // recordSeconds, so the check below takes the discard branch.
        if (!this.isFinishing) {
            resetState();
        }
        if (this.recordSeconds < 1.0f) {
            this.recorder.cancelRecording();
        } else {
            if (this.finishListener != null) {
                this.finishListener.onContinuousFinished(this.recordSeconds, this.recorder.getOutputPath());
            }
            this.recorder.releaseRecorder();
        }
        resetState();
    }

    /**
     * isFinishing is set before the take starts. The timer itself starts later, from
     * ContinuousStartHandler, once the helper reports the start.
     */
    final void startTiming() {
        this.isFinishing = true;
        this.recorder.startRecording();
    }

    /**
     * Turns continuous mode off. It reports the take if it lasted a second or more and deletes it
     * otherwise, then clears all state and releases the recorder. Exceptions from the listener or
     * helper are swallowed, so the state below is still cleared.
     */
    public void resetRecording() {
        try {
            setKeepScreenOn(false);
            if (this.recordSeconds < 1.0f) {
                this.recorder.cancelRecording();
            } else if (!(this.finishListener == null || TextUtils.isEmpty(this.recorder.getOutputPath()))) {
                this.finishListener.onContinuousFinished(this.recordSeconds, this.recorder.getOutputPath());
            }
        } catch (Exception e) {
        }
        setText("开启连续说话");
        this.recordSeconds = 0.0f;
        this.isContinuous = Boolean.valueOf(false);
        this.isFinishing = false;
        // Clearing isTiming stops ContinuousTimerRunnable at its next check.
        this.isTiming = false;
        try {
            this.recorder.releaseRecorder();
        } catch (Exception e) {
        }
    }

    /**
     * Zeroes the count and, while continuous mode is on, starts the next take at once.
     */
    private void resetState() {
        this.recordSeconds = 0.0f;
        this.isFinishing = false;
        if (this.isContinuous.booleanValue()) {
            startTiming();
        }
    }
}
