/*
 * Plays the URL from the "videoUrl" extra in a VideoSuperPlayer with a VideoPlayCallbackImpl for
 * this activity, and releases the player when the activity is destroyed.
 */
package com.example.yjzh.video;

import android.os.Bundle;

import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

/**
 * 播放视频，地址（本地路径或网络地址）由extra "videoUrl"给出，循环播放
 */
public class VideoPlayActivity extends BaseActivity {

    private VideoSuperPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_activity);
        player = (VideoSuperPlayer) findViewById(R.id.video_play_player);
        player.setVideoPlayCallback(new VideoPlayCallbackImpl(this));
        player.startVideo(getIntent().getStringExtra("videoUrl"), 0, false);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still intact.
        player.release();
        super.onDestroy();
    }
}
