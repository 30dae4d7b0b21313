/*
 * Toggles between voice-only and video by removing or re-adding the video track on the local
 * stream and swapping the button icon.
 */
package com.example.yjzh.customserver.video;

import android.view.View;

import com.taihe.school.im.R;

class VideoToggleClickListener implements View.OnClickListener {
    final SingleVidoeChatActivity activity;

    VideoToggleClickListener(SingleVidoeChatActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        try {
            // Each tap flips pending first. A tap from false sets it to true, removes the track
            // and shows the voice-to-video icon; the next tap restores both.
            activity.pending = !activity.pending;

            if (activity.pending) {
                activity.voiceButton.setImageResource(R.drawable.single_voice_to_video);
                activity.localStream.removeTrack(activity.videoTrack);
            } else {
                activity.voiceButton.setImageResource(R.drawable.single_video_to_voice);
                activity.localStream.addTrack(activity.videoTrack);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
