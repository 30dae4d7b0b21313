/*
 * Plays a video from a URL into a TextureView inflated inside this RelativeLayout. startVideo
 * stores the URL and seek target and creates a fresh MediaPlayer. prepareAndPlay resets that
 * player, wires the listeners and prepares it asynchronously; PlayerPreparedListener then applies
 * pendingSeekTo and starts playback. Because the surface, player and URL live in fields,
 * onSurfaceTextureAvailable can prepare again with the stored URL when the texture arrives after
 * startVideo. Completion prepares the same URL again through ReplayCompletionListener.
 */
package com.example.yjzh.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.taihe.school.im.R;

public class VideoSuperPlayer extends RelativeLayout implements TextureView.SurfaceTextureListener {

    private Context context;
    VideoPlayCallback videoPlayCallback;
    private TextureView superVideoView;
    /**
     * Package-visible so the listener classes can start it. It is null before startVideo and after
     * release.
     */
    MediaPlayer mediaPlayer;
    /**
     * Kept so that onSurfaceTextureAvailable and ReplayCompletionListener can prepare the same
     * source again.
     */
    String videoUrl;
    /**
     * Wraps the current SurfaceTexture. It is null until the texture is available and again after
     * it is destroyed.
     */
    private Surface surface = null;
    /**
     * Seek target in milliseconds. PlayerPreparedListener applies it and then sets it back to
     * zero.
     */
    int pendingSeekTo;
    /**
     * The listeners are built once per view and reused for every MediaPlayer the view creates.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);
    private MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);

    public VideoSuperPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextureView getSuperVideoView() {
        return superVideoView;
    }

    public void setVideoPlayCallback(VideoPlayCallback videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    /**
     * Stops the player if it is playing, then frees it in any state.
     */
    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the player makes prepareAndPlay skip it and makes a second release call do
            // nothing.
            mediaPlayer = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        this.context = context;
        // The inflated super_video_view layout must contain a TextureView with id video_view, or
        // the cast and later calls fail.
        inflate(context, R.layout.super_video_view, this);
        this.superVideoView = (TextureView) findViewById(R.id.video_view);
        this.superVideoView.setScaleX(1.00001f);
        // This class receives the surface callbacks, and those callbacks trigger preparation.
        this.superVideoView.setSurfaceTextureListener(this);
        setOnTouchListener(new PlayerTouchListener(this));
    }

    /**
     * Stores videoUrl even when it is empty. For a non-empty URL, it frees any previous player and
     * builds a new one. With isStart false, the new player is prepared for videoUrl; with isStart
     * true, start is called on it directly instead.
     */
    public void startVideo(String videoUrl, int seekTo, boolean isStart) {
        this.videoUrl = videoUrl;
        this.superVideoView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(videoUrl)) {
            Log.e("TAG", "videoUrl should not be null");
        } else {
            // The previous player is freed first, so the view holds only one MediaPlayer at a
            // time.
            release();
            this.mediaPlayer = new MediaPlayer();
            if (isStart) {
                startPlayback();
            } else {
                prepareAndPlay(videoUrl);
            }
            // This runs after prepareAsync returns but before onPrepared, because MediaPlayer
            // posts that callback to a Looper instead of calling it inline. That is why the stored
            // seek target is in place when onPrepared reads it.
            seekAndRefresh(seekTo);
        }
    }

    /**
     * Static entry point that lets ReplayCompletionListener reach the private prepareAndPlay.
     */
    static void replay(VideoSuperPlayer player, String videoUrl) {
        player.prepareAndPlay(videoUrl);
    }

    /**
     * Does nothing when no player exists. Otherwise it reconfigures the same instance from
     * scratch, so it can run again on each surface change or completion.
     */
    private void prepareAndPlay(String videoUrl) {
        try {
            if (this.mediaPlayer != null) {
                // reset returns the player to the Idle state, the only state in which
                // setDataSource is allowed.
                this.mediaPlayer.reset();
                this.mediaPlayer.setOnCompletionListener(this.completionListener);
                // replaces the listener above, so playback loops
                this.mediaPlayer.setOnCompletionListener(new ReplayCompletionListener(this));
                this.mediaPlayer.setOnPreparedListener(this.preparedListener);
                this.mediaPlayer.setOnErrorListener(this.errorListener);
                // A null surface is accepted. onSurfaceTextureAvailable calls this method again
                // once a surface exists.
                this.mediaPlayer.setSurface(this.surface);
                // 3 is AudioManager.STREAM_MUSIC.
                this.mediaPlayer.setAudioStreamType(3);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                this.mediaPlayer.setDataSource(videoUrl);
                // Preparation is asynchronous; playback begins in PlayerPreparedListener, not
                // here.
                this.mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // A failure anywhere in the setup, such as from setDataSource, is only logged and
            // leaves the player unprepared.
            e.printStackTrace();
        }
    }

    private void seekAndRefresh(int seekTo) {
        // A value of 0 or below skips the seek. The seek runs once preparation completes.
        this.pendingSeekTo = seekTo;
        requestLayout();
        invalidate();
    }

    private void startPlayback() {
        this.mediaPlayer.start();
        requestLayout();
        invalidate();
    }

    /**
     * Wraps the new texture in a Surface and prepares again with the stored URL, so a video
     * requested before the view could draw begins once it can.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        this.surface = new Surface(surfaceTexture);
        // Before startVideo has created a player, mediaPlayer is null and this call does nothing.
        prepareAndPlay(this.videoUrl);
    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Drops the wrapper so a later prepareAndPlay does not hand over a released Surface.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
