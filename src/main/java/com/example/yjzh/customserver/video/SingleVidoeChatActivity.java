/*
 * One-to-one video call screen. onCreate registers the push listener and headset receiver, sets
 * the speaker from the headset state, and builds the views and local WebRTC stream. On outgoing
 * calls it rings and sends command "0310"; on incoming calls it first opens the request screen.
 * Sessions come from startCall as offerer or getOrCreatePeer as answerer, and they share
 * localStream and peerFactory. Static flags let the request screen signal this activity, and
 * onDestroy with releaseResources undoes the setup.
 */
package com.example.yjzh.customserver.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.push.MessageListener;
import com.example.yjzh.push.PushService;
import com.example.yjzh.util.SpeakerphoneUtils;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

//单人视频界面
public class SingleVidoeChatActivity extends BaseActivity
{
	private boolean isOutgoingCall;//是否拨叫
	private TextView timeText;//时间文本框
	String toUserId = "";//聊天对象
	ImageView closeButton;//挂断按钮
	private ImageView cameraSwitchButton;//摄像头切换按钮
	boolean pendingFlag = false;
	/**
	 * Set by the request screen's hang-up button and consumed by PeerStreamRenderTask, which
	 * clicks voiceButton once and clears it.
	 */
	public static boolean voiceSwitchRequested = false;
	/**
	 * Set when the request screen accepts the call; onResume finishes this activity while it is
	 * true.
	 */
	public static boolean finishOnResume = false;
	private MediaPlayer ringPlayer;//铃声播放<br/>
	private Vibrator vibrator;//振动器
	AudioManager audioManager;
	/**
	 * headsetReceiverRegistered records whether this receiver is registered, so onDestroy
	 * unregisters it only when needed.
	 */
	private HeadsetPlugReceiver2 headsetReceiver = new HeadsetPlugReceiver2(this);//注册耳机插拔广播接收者
	private boolean headsetReceiverRegistered = false;
	/**
	 * Created lazily by startCall or getOrCreatePeer and may stay null, which releaseResources
	 * checks.
	 */
	private List peerSessions;

	private PeerConnectionFactory peerFactory;

	MediaStream localStream;
	int dimension = 100;
	private VideoCapturer videoCapturer;

	public VideoRenderer localRenderer;
	public VideoTrack videoTrack;
	private AudioTrack audioTrack;
	private VideoRenderer.Callbacks renderCallbacks = null;
	private VideoSource videoSource;
	public ImageView voiceButton;
	/**
	 * Passed to VideoRendererGui.setView as the callback for when the GL view's context is ready.
	 */
	Runnable renderRunnable = new NoOpRunnable(this);

	/**
	 * If initializeAndroidGlobals returns false, no factory, capturer or local stream is created.
	 */
	boolean globalsInitialized = false;
	boolean pending = false;
	public VideoRenderer remoteRenderer;
	String remoteUserId = "";

	@Override
	protected void onCreate(Bundle b)
	{
		try {
			PushService.addListener(pushListener);
			super.onCreate(b);
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			//保持屏幕常亮
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setContentView(R.layout.single_video_layout);

			toUserId = getIntent().getStringExtra("toUserId");//获取聊天对象

			isOutgoingCall = getIntent().getBooleanExtra("isSendVideo",
					false);//拨叫还是接听
			// Static flags are reset so values left by an earlier call do not act on this one.
			voiceSwitchRequested = false;
			finishOnResume = false;
			if (TextUtils.isEmpty(toUserId)) {// 无聊天对象无法拨叫
				this.finish();
				this.showToastOnActivity("用户错误");
			} else {
				// For an incoming call, the request screen opens with request code 1 and its
				// result reaches onActivityResult.
				if (!isOutgoingCall) {//接听时打开来电处理界面
					Intent i = new Intent(this,
							SingleDealVideoRequestActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					this.startActivityForResult(i, 1);
				}
				//注册耳机插拔监听
				registerHeadsetReceiver();
				audioManager = (AudioManager) this
						.getSystemService(Context.AUDIO_SERVICE);
				// The speaker starts on unless a wired headset is plugged in; later changes go
				// through the registered receiver.
				if (audioManager.isWiredHeadsetOn()) {
					audioManager.setSpeakerphoneOn(false);// 不开启扬声器
				} else {
					audioManager.setSpeakerphoneOn(true);// 开启扬声器
				}
				initViews();
				initWebRtc();
				// Only the caller rings and sends "0310" to toUserId. On incoming calls ringPlayer
				// and vibrator stay null, which stopRinging checks.
				if (isOutgoingCall) {
					ringPlayer = new MediaPlayer();
					vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					startRinging();
					PushService.sendVideoCommand("0310", AccountStore
							.getCurrentAccount().getName(), toUserId, "");
				}
			}
		} catch (Throwable e) {
			this.finish();
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause()
	{
		try {
			stopRinging();
			if (ringPlayer != null) {
				ringPlayer.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * 拨叫时开启振动及铃声
	 */
	private void startRinging()
	{
		try {
			stopRinging();
			// The pattern repeats from index 0: 1 s pause, 2 s vibration, 1 s pause, 2 s
			// vibration, and so on until cancel().
			long[] patter = { 1000, 2000, 1000, 2000 };
			vibrator.vibrate(patter, 0);
			Uri uri = RingtoneManager
					.getActualDefaultRingtoneUri(this,
							RingtoneManager.TYPE_RINGTONE);
			// 判断铃声音量是否为零
			AudioManager audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			// The ringtone loops only when ring volume is above zero; vibration runs either way.
			if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
				ringPlayer.reset();
				ringPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				ringPlayer.setLooping(true);
				ringPlayer.setDataSource(this, uri);
				ringPlayer.prepare();
				ringPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭振动及铃声
	 */
	final void stopRinging()
	{
		try {
			if (vibrator != null) {
				vibrator.cancel();
			}
			// isPlaying guards stop() so it is called only on a player that actually started.
			if (ringPlayer != null && ringPlayer.isPlaying()) {
				ringPlayer.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerHeadsetReceiver()//注册耳机插拔监听
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.HEADSET_PLUG");
		registerReceiver(headsetReceiver, filter);
		headsetReceiverRegistered = true;
	}

	/**
	 * 初始化各控件
	 */
	private void initViews()
	{
		timeText = (TextView) findViewById(R.id.single_video_time_text);

		voiceButton = (ImageView) findViewById(R.id.single_video_to_voice);
		voiceButton.setOnClickListener(new VideoToggleClickListener(this));

		closeButton = (ImageView) findViewById(R.id.single_video_close);
		// The hang-up button gets its listener only 3 s after setup, through HangupButtonBinder.
		new Handler().postDelayed(new HangupButtonBinder(this), 3000);

		cameraSwitchButton = (ImageView) findViewById(R.id.single_video_change_camare);
		cameraSwitchButton.setOnClickListener(new NoOpClickListener(this));
	}

	/**
	 * 视频捕捉 -
	 * @return VideoCapturer
	 */
	private VideoCapturer createVideoCapturer()
	{
		// Tries 16 names in order: front then back, index 0 then 1, and orientation 0, 90, 180,
		// 270. The first is "Camera 0, Facing front, Orientation 0", and the first name
		// VideoCapturer.create accepts wins.
		String[] cameraFacing = { "front", "back" };
		int[] cameraIndex = { 0, 1 };
		int[] cameraOrientation = { 0, 90, 180, 270 };
		for (String facing : cameraFacing) {
			for (int index : cameraIndex) {
				for (int orientation : cameraOrientation) {
					String name = "Camera " + index + ", Facing " + facing
							+ ", Orientation " + orientation;
					VideoCapturer capturer = VideoCapturer.create(name);
					if (capturer != null) {
						return capturer;
					}
				}
			}
		}

		// Reached when none of the 16 names opens a camera; the catch in onCreate then finishes
		// the activity.
		throw new RuntimeException("Failed to open capturer");

	}


	/**
	 *opengl,在surfaceview显示视频
	 */
	private void initWebRtc()
	{
		this.globalsInitialized = PeerConnectionFactory
				.initializeAndroidGlobals(this.getApplicationContext(), true,
						true, true);

		if (globalsInitialized) {
			peerFactory = new PeerConnectionFactory();

			videoCapturer = createVideoCapturer();
			MediaConstraints videoConstraints = new MediaConstraints();
			videoSource = peerFactory.createVideoSource(videoCapturer,
					videoConstraints);
			videoTrack = peerFactory
					.createVideoTrack("video_track_id", videoSource);

			MediaConstraints audioConstraints = new MediaConstraints();
			AudioSource audioSource = peerFactory
					.createAudioSource(audioConstraints);
			audioTrack = peerFactory
					.createAudioTrack("audio_track_id", audioSource);

			VideoRendererGui.setView(
					(GLSurfaceView) this.findViewById(R.id.mGLSurfaceView),
					this.renderRunnable);

			// localRenderer fills the whole GL view (0,0,100,100 in percent), and PeerSession
			// draws remote video on it.
			this.localRenderer = VideoRendererGui.createGui(0, 0, 100, 100,
					RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
			// A small view at the top right (x 70, width 30, height 20) shows the local camera
			// through remoteRenderer.
			this.renderCallbacks = VideoRendererGui.create(70, 0, 30, 20,
					RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);

			this.remoteRenderer = new VideoRenderer(this.renderCallbacks);
			videoTrack.addRenderer(remoteRenderer);


			// Both tracks go into one stream, which every PeerSession adds to its connection.
			localStream = peerFactory.createLocalMediaStream("local_media_stream_id");
			localStream.addTrack(videoTrack);
			localStream.addTrack(audioTrack);

		}

	}


	@Override
	protected void onResume()
	{
		if (finishOnResume) {
			this.finish();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only an OK result with null data closes the screen; other result codes skip even the
		// super call.
		if (resultCode == Activity.RESULT_OK) {//返回结果为空时关闭
			try {
				if (data == null) {
					this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}


	public void startCall()
	{
		// Outgoing session: this account's name is selfId and toUserId is peerId, and createOffer
		// marks it as the offerer.
		PeerSession peer = new PeerSession(this, this.peerFactory, localStream,
				String.valueOf(AccountStore.getCurrentAccount().getName()),
				String.valueOf(toUserId));
		if (peerSessions == null) {
			peerSessions = new ArrayList();
		}
		peerSessions.add(peer);
		peer.createOffer();
	}


	public void releaseResources()
	{
		try {

			if (peerSessions != null) {
				// Sessions are closed first, then the capturer, source and factory are released in
				// order. Each is nulled so a second call skips it.
				for(int i=0;i<peerSessions.size();i++)
					((PeerSession)peerSessions.get(i)).close();
			}


			if (videoCapturer != null) {
				videoCapturer.dispose();
				videoCapturer = null;
			}


			if (videoSource != null) {
				videoSource.stop();
				videoSource = null;
			}

			if (peerFactory != null) {
				peerFactory.dispose();
				peerFactory = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private MessageListener pushListener = new SignalMessageHandler(this);

	final PeerSession getOrCreatePeer(String myName, String friendName)
	{

		if (peerSessions == null) {
			peerSessions = new ArrayList();
		}

		PeerSession r = null;
		// A session matches when both names appear in it in either role. A search for (A, B)
		// therefore finds a session created with self B and peer A.
		for (int i = 0; i < peerSessions.size(); i++) {
			r = (PeerSession) peerSessions.get(i);
			if ((((PeerSession) peerSessions.get(i)).selfId.equals(myName) || ((PeerSession) peerSessions
					.get(i)).peerId.equals(myName))
					&& (((PeerSession) peerSessions.get(i)).selfId
					.equals(friendName) || ((PeerSession) peerSessions
					.get(i)).peerId.equals(friendName))) {
				return r;
			}

		}


		// With no match, a new answerer session is stored so later signals for the same pair reuse
		// it.
		PeerSession peer = new PeerSession(this, this.peerFactory, localStream,
				myName, friendName);
		peer.isAnswerer = true;

		if (peerSessions == null) {
			peerSessions = new ArrayList();
		}
		peerSessions.add(peer);
		return peer;
	}

	protected void onDestroy()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		SpeakerphoneUtils.restoreSpeakerphone(this);//恢复扬声器
		if (headsetReceiverRegistered) {
			unregisterReceiver(headsetReceiver);//移除注册的耳机插拔广播
			headsetReceiverRegistered = false;
		}
		PushService.removeListener(pushListener);
		this.releaseResources();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back sends command "0313" to toUserId, then the key is passed on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PushService.sendVideoCommand("0313", AccountStore
					.getCurrentAccount().getName(), toUserId, "");
		}
		return super.onKeyDown(keyCode, event);
	}

}
