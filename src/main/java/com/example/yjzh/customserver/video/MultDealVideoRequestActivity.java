/*
 * Shows a full-screen incoming multi-person video request over the lock screen. It wakes the
 * display, rings and vibrates, and shows the static requester's photo and name, with agree and
 * decline buttons. onCreate runs in a fixed order: it registers the push listener, creates the
 * media player and vibrator, binds views, fills in the requester, starts the alerts and takes a
 * wake lock. onPause and onDestroy undo the alerts, the wake lock and the player. The back key
 * sends a "0412" group command and sets MultVidoeChatActivity.callEnded.
 */
package com.example.yjzh.customserver.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yjzh.MainActivity;
import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.push.MessageListener;
import com.example.yjzh.push.PushService;
import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

public class MultDealVideoRequestActivity extends BaseActivity {
    /**
     * Static and read once in onCreate through showRequester; when it is null, the layout keeps
     * its default photo and an empty name.
     */
    public static ContactInfo requester;
    /**
     * Taken from the "groupid" intent extra and sent with the back-key command.
     */
    String groupId = "";
    private Vibrator vibrator;
    private PowerManager.WakeLock wakeLock;
    private MediaPlayer ringtonePlayer;
    private MessageListener pushListener = new MultDealRequestListener(this);
    private ImageView headPhotoView;
    private TextView nicknameView;
    private LinearLayout agreeLayout;
    private LinearLayout refuseLayout;
    private ImageView agreeVoiceTypeView;
    private ImageLoadCallback headPhotoCallback = new ImageTagLoadCallback(this);
    PhotoLoader photoLoader;
    com.example.yjzh.customserver.photo.ImageLoadCallback photoLoadCallback = new TaggedBitmapCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Show the request over the lock screen and wake the display
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mult_deal_video_request_layout);
        groupId = getIntent().getStringExtra("groupid");
        // Registered here and removed only in onDestroy, so pushListener stays live while the
        // activity is paused.
        PushService.addListener(pushListener);
        photoLoader = new PhotoLoader(this);
        // Created before startAlerts, which resets and reuses this single player.
        ringtonePlayer = new MediaPlayer();
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // initViews must come before showRequester, which writes into headPhotoView and
        // nicknameView.
        initViews();
        showRequester();
        startAlerts();
        acquireWakeLock();
    }

    private void acquireWakeLock() {
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as soon as the lock is acquired; the lock is
        // held until releaseWakeLock.
        @SuppressWarnings("deprecation")
        int flags = PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(flags, MultDealVideoRequestActivity.class.getName());
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        // Clearing the field after release lets onPause and onDestroy both call this, and the
        // second call does nothing.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onPause() {
        try {
            // Alerts, the wake lock and the player are torn down on pause only when
            // MainActivity.active is true; otherwise ringing continues while paused.
            if (MainActivity.active) {
                stopAlerts();
                releaseWakeLock();
                if (ringtonePlayer != null) {
                    ringtonePlayer.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            PushService.removeListener(pushListener);
            stopAlerts();
            releaseWakeLock();
            if (ringtonePlayer != null) {
                ringtonePlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    private void startAlerts() {
        try {
            // Stopping first keeps a repeated call from layering a second vibration or playback on
            // the first.
            stopAlerts();
            // The timings alternate off and on in milliseconds: 1000 off, 2000 on, 1000 off, 2000
            // on. Repeat index 0 loops the whole pattern until vibrator.cancel().
            long[] pattern = {1000, 2000, 1000, 2000};
            vibrator.vibrate(pattern, 0);
            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The ringtone is played only when the ring stream volume is non-zero; in silent mode
            // only the vibration runs.
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                // reset() returns the reused player to its idle state so setDataSource can be
                // called again.
                ringtonePlayer.reset();
                ringtonePlayer.setAudioStreamType(AudioManager.STREAM_RING);
                ringtonePlayer.setLooping(true);
                ringtonePlayer.setDataSource(this, ringtoneUri);
                ringtonePlayer.prepare();
                ringtonePlayer.start();
            }
        } catch (Exception e) {
            // Any failure, such as having no default ringtone to play, is only printed, and the
            // vibration already started keeps going.
            e.printStackTrace();
        }
    }

    private void stopAlerts() {
        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
            // stop() is called only while playing, so a player that was never started is left
            // alone.
            if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRequester() {
        if (requester != null) {
            // A non-empty remark that ImageUtils reports as cached for this email is loaded
            // through PhotoLoader, with the remark set as the view's tag. Otherwise the default
            // avatar is shown first and the image is fetched by email.
            if (!TextUtils.isEmpty(requester.getRemark()) && ImageUtils.isCached(requester.getEmail(), requester.getRemark())) {
                headPhotoView.setTag(requester.getRemark());
                photoLoader.loadPhoto(headPhotoView, "", requester.getRemark(), photoLoadCallback);
            } else {
                headPhotoView.setImageResource(R.drawable.touxiang);
                ImageUtils.displayImage(headPhotoView, requester.getEmail(), headPhotoCallback);
            }
            nicknameView.setText(requester.getDisplayName());
        }
    }

    private void initViews() {
        headPhotoView = (ImageView) this.findViewById(R.id.deal_video_headphoto);
        nicknameView = (TextView) this.findViewById(R.id.deal_video_nickname);
        agreeLayout = (LinearLayout) findViewById(R.id.deal_video_agree_linearLayout);
        agreeLayout.setOnClickListener(new CloseRequestClickListener(this));
        refuseLayout = (LinearLayout) findViewById(R.id.deal_video_refuse_linearLayout);
        refuseLayout.setOnClickListener(new DeclineClickListener(this));
        agreeVoiceTypeView = (ImageView) findViewById(R.id.deal_video_agree_voice_type);
        // The voice-type icon in the agree button is hidden on this screen.
        agreeVoiceTypeView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends command "0412" with the current account name, groupId and the joined member
            // ids. Returning super lets the normal back handling still close the screen.
            PushService.sendMultiVideoCommand("0412", AccountStore.getCurrentAccount().getName(), "", groupId, "", MultVidoeChatActivity.joinMemberIds(), "");
            MultVidoeChatActivity.callEnded = true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
