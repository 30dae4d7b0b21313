/*
 * Shows an incoming one-to-one call: it turns the screen on over the lock screen, shows the static
 * caller's avatar and display name, rings and vibrates, and holds a screen wake lock. A push
 * listener is added in onCreate and removed in onDestroy. The three click targets get listener
 * objects that receive this activity. The back key sends command "0312" to the caller and sets
 * SingleVidoeChatActivity.finishOnResume.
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

public class SingleDealVideoRequestActivity extends BaseActivity {
    private ImageView headView;
    private TextView nicknameView;
    private LinearLayout agreeLayout;
    private LinearLayout refuseLayout;
    private ImageView agreeVoiceView;
    private Vibrator vibrator;
    private MediaPlayer ringPlayer;
    PhotoLoader imageLoader;
    //聊天对象
    public static ContactInfo caller;

    /**
     * Created and acquired in onCreate; releaseWakeLock nulls it, so a later call after onPause
     * does nothing.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.deal_video_request_layout);

        PushService.addListener(pushListener);

        imageLoader = new PhotoLoader(this);
        ringPlayer = new MediaPlayer();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        initViews();
        showCaller();
        startRingtone();

        acquireWakeLock();
        
    }

    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the dim lock is acquired; the class name
        // serves as the lock's tag.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, SingleDealVideoRequestActivity.class.getName());
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Ringing, the wake lock and the player are released on pause only while MainActivity.active
     * is true; otherwise they keep running until onDestroy.
     */
    protected void onPause() {
        try {
            if (MainActivity.active) {
                stopRingtone();
                releaseWakeLock();

                if (ringPlayer != null) {
                    ringPlayer.release();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onPause();
    }

    /**
     * Removes the push listener and stops ringing, so no messages or sound reach a finished
     * screen.
     */
    protected void onDestroy() {
        try {

            PushService.removeListener(pushListener);
            releaseWakeLock();
            stopRingtone();
            if (ringPlayer != null) {
                ringPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    private void startRingtone() {
        try {
            // Stopping first avoids stacking vibration or playback when this is called again.
            stopRingtone();

            long[] pattern = {1000, 2000, 1000, 2000};
            vibrator.vibrate(pattern, 0);

            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            // The ringtone plays only when the ring stream volume is above zero, while the
            // vibration starts regardless.
            if (volume != 0) {
                ringPlayer.reset();
                ringPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                ringPlayer.setLooping(true);
                ringPlayer.setDataSource(this, uri);
                ringPlayer.prepare();
                ringPlayer.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopRingtone() {
        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
            if (ringPlayer != null && ringPlayer.isPlaying()) {
                ringPlayer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses PhotoLoader when the remark is non-empty and ImageUtils reports it cached for the
     * caller's email, tagging the view with the remark. Otherwise it shows the default drawable
     * and loads by email. Nothing is shown when caller is null.
     */
    private void showCaller() {
        if (caller != null) {
            if (!TextUtils.isEmpty(caller.getRemark()) && ImageUtils.isCached(caller.getEmail(), caller.getRemark())) {
                headView.setTag(caller.getRemark());
                imageLoader.loadPhoto(headView, "", caller.getRemark(), headLoadCallback);
            } else {
                headView.setImageResource(R.drawable.touxiang);
                ImageUtils.displayImage(headView, caller.getEmail(), avatarListener);
            }
            
            nicknameView.setText(caller.getDisplayName());
        }
    }

    private void initViews() {
        headView = (ImageView) findViewById(R.id.deal_video_headphoto);
        nicknameView = (TextView) findViewById(R.id.deal_video_nickname);
        agreeLayout = (LinearLayout) findViewById(R.id.deal_video_agree_linearLayout);
        agreeLayout.setOnClickListener(new SingleDealRejectListener(this));

        refuseLayout = (LinearLayout) findViewById(R.id.deal_video_refuse_linearLayout);
        refuseLayout.setOnClickListener(new SingleDealAcceptListener(this));

        //接听语音
        agreeVoiceView = (ImageView) findViewById(R.id.deal_video_agree_voice_type);
        agreeVoiceView.setOnClickListener(new SingleDealHangupListener(this));
    }

    private MessageListener pushListener = new SingleDealMessageListener(this);

    private ImageLoadCallback avatarListener = new SingleDealImageCallback(this);

    com.example.yjzh.customserver.photo.ImageLoadCallback headLoadCallback = new SingleDealBitmapCallback(this);

    //点击back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) {	    		   		 
    		// Reads caller.getName(), so caller must be set. It returns super's result, so the
    		// default back handling still runs.
    		PushService.sendVideoCommand("0312", AccountStore.getCurrentAccount().getName(), caller.getName(), "");
    		SingleVidoeChatActivity.finishOnResume = true;
    	}
    	return super.onKeyDown(keyCode, event);
	}   
}
