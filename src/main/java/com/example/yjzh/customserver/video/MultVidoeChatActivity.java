/*
 * Runs a multi-party WebRTC video call. onCreate reads the group id and caller flag from the
 * Intent, routes audio, registers a push listener, builds one shared local camera and microphone
 * stream plus one renderer per group member, and then dials peers through VideoCallSession
 * objects. Members live in the static participants list, and the current account is swapped to
 * index 0 so that each remote peer's position can serve as its layout index. The caller dials
 * every other member and starts a ConnectTask thread. A callee first opens the accept screen and
 * dials only members whose numeric id is lower than its own, skipping the requester, so of any two
 * callees only the one with the larger id dials. Sessions started by incoming signaling come from
 * getOrCreateSession, and teardown always goes through closeCall on the UI thread.
 */
package com.example.yjzh.customserver.video;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.accounts.AccountStore;
import com.example.yjzh.accounts.contact.ContactInfo;
import com.example.yjzh.customserver.SessionListManager;
import com.example.yjzh.customserver.video.view.GLSurfaceSquareView;
import com.example.yjzh.group.GroupCache;
import com.example.yjzh.group.adapter2.GroupMember;
import com.example.yjzh.push.MessageListener;
import com.example.yjzh.push.PushService;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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

public class MultVidoeChatActivity extends BaseActivity {
    /**
     * Group id taken from the "multID" extra; when it is empty, onCreate closes the call and shows
     * an error toast.
     */
    String multId = "";
    private boolean isCaller = false;
    String pendingText = "";
    String callerName = "";
    GroupMember group;
    //成员列表
    public static List participants = new ArrayList();

    AudioManager audioManager;
    /**
     * Result of PeerConnectionFactory.initializeAndroidGlobals; when false, initPeerConnection
     * returns early and the factory, tracks and stream stay null.
     */
    boolean initialized = false;

    private PeerConnectionFactory peerFactory;
    private VideoSource videoSource;
    private VideoCapturer videoCapturer;
    public VideoTrack videoTrack;
    private AudioTrack audioTrack;
    private MediaStream mediaStream;
    public VideoRenderer localRenderer;
    /**
     * One VideoCallSession per remote peer, each identified by the unordered pair
     * userId/friendUserId that findSession and removeMember match on.
     */
    List sessions = new ArrayList();
    /**
     * Maps a member name to the renderer callbacks passed to that member's session; it is filled
     * from the group's member list in initPeerConnection.
     */
    private HashMap renderers = new HashMap();
    VideoRenderer.Callbacks localCallbacks = null;
    /**
     * Static room id handed to every session this activity creates; it is not assigned in this
     * class.
     */
    public static String roomId = "";
    /**
     * Static call-state flags that outlive the activity instance; onCreate resets both, and
     * onResume reads them to decide between finishing and starting the signal thread.
     */
    public static boolean callConnected = false;
    public static boolean callEnded = false;
    private Vibrator vibrator;
    private MediaPlayer ringPlayer;
    private ImageView closeButton;
    private ImageView inviteButton;

    private final int typeVideo = 1;
    private final int typeAudio = 2;
    HeadsetPlugReceiver headsetReceiver = new HeadsetPlugReceiver(this);

    /**
     * Runnable handed to VideoRendererGui.setView together with the GL surface view.
     */
    Runnable renderRunnable = new EmptyTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every step sits in one try block, so any Throwable, including a missing group or a
        // non-numeric member name, ends in closeCall.
        try {
            super.onCreate(savedInstanceState);
            Window win = getWindow();
            // Lets the call screen appear over the lock screen, turn the display on and keep it
            // on.
            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.mult_video_layout);

            multId = getIntent().getStringExtra("multID");
            isCaller = getIntent().getBooleanExtra("isSendVideo", false);

            callConnected = false;
            callEnded = false;
            // The receiver is registered before multId is checked, so it is registered on the
            // error path as well.
            registerHeadsetReceiver();

            if(TextUtils.isEmpty(multId) == false) {
            	// A callee shows MultDealVideoRequestActivity with request code 1;
            	// onActivityResult acts only on code 2, so this result triggers no refresh.
            	if(isCaller == false) {
                    Intent intent = new Intent(MultVidoeChatActivity.this, MultDealVideoRequestActivity.class);
                    intent.putExtra("groupid", multId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivityForResult(intent, 1);
            	}    
                // Must run before any session is created, because updateLayout takes its index
                // from the participant order.
                moveSelfToFront();
                group = GroupCache.findGroupById(multId);

                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // Uses the speakerphone unless a wired headset is plugged in.
                if (audioManager.isWiredHeadsetOn()) {
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    audioManager.setSpeakerphoneOn(true);
                }

                PushService.addListener(pushListener);
                initViews();
                // Needs group from the previous step, because it builds one renderer per group
                // member.
                initPeerConnection();

                // The caller rings and vibrates while dialing every participant except the current
                // account.
                if (isCaller) {
                    ringPlayer = new MediaPlayer();
                    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    startRingtone();

                    for (int i = 0; i < participants.size(); i++) {
                        if (((ContactInfo) participants.get(i)).getName().equals(AccountStore.getCurrentAccount().getName()) == false) {
                            callMember(((ContactInfo) participants.get(i)).getName().toString());
                        }
                    }

                    // Setting callConnected here makes the onResume that follows start the
                    // FetchSessionTask thread.
                    MultVidoeChatActivity.callConnected = true;
                    new Thread(new ConnectTask(this)).start();
                } else {
                    for (int i = 0; i < participants.size(); i++) {
                        // Ids are compared as integers. For example, with own id 20, members 10,
                        // 15 and 30, and requester 10, only 15 is dialed.
                        if (Integer.parseInt(((ContactInfo) participants.get(i)).getName()) < Integer.parseInt(AccountStore.getCurrentAccount().getName())) {
                            if (((ContactInfo) participants.get(i)).getName().equals(MultDealVideoRequestActivity.requester.getName()) == false) {
                                callMember(((ContactInfo) participants.get(i)).getName().toString());
                            }
                        }
                    }
                }
            } else {
            	// No group id means nothing can be set up, so the call is closed and an error
            	// toast is shown.
            	closeCall();
            	
                showToastOnActivity("用户错误");
            }

        } catch (Throwable e) {
            closeCall();
            e.printStackTrace();
        }
    }

    /**
     * Stops ringing and vibration once the screen leaves the foreground, and releases the player.
     */
    protected void onPause() {
        try {
            stopRingtone();
            if (ringPlayer != null) {
                ringPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onPause();
    }

    private void startRingtone() {
        try {
            stopRingtone();

            // Alternates 1 s off with 2 s on twice; a repeat index of 0 loops the whole pattern
            // until vibrator.cancel().
            long[] pattern = {1000, 2000, 1000, 2000};
            vibrator.vibrate(pattern, 0);

            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            // Vibration runs regardless, but the ringtone plays only when the ring stream volume
            // is above zero; reset() lets the same player be prepared again.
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

    /**
     * Checks for a null vibrator because on the callee path the vibrator is never assigned.
     */
    final void stopRingtone() {
        try {
            if(vibrator != null) {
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
     * Swaps the current account into index 0. For example, [A, B, Me, C] becomes [Me, B, A, C]:
     * the member who was first takes the old position, and the order is otherwise unchanged.
     */
    private void moveSelfToFront() {
        try {
            int selfIndex = -1;
            for (int i = 0; i < participants.size(); i++) {
                if (((ContactInfo) participants.get(i)).getName().equals(AccountStore.getCurrentAccount().getName())) {
                    selfIndex = i;
                    break;
                }
            }
            if (selfIndex != -1) {
                Collections.swap(participants, 0, selfIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callEnded) {
        	
            finish();
        } else if (callConnected) {
            startSignalThread();
        }
    }

    boolean isEnding = false;
  
    private void startSignalThread() {
        try {
            new Thread(new FetchSessionTask(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled: code 2 refreshes the layout, and super is called
        // only in this branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    try {
                        refreshUi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Polls every session's saveSucceeded flag up to four times, with 3 s sleeps in between, so it
     * blocks for up to about 9 s and belongs on a worker thread. An empty list returns true at
     * once, and an interruption returns false.
     */
    final Boolean waitForSessions() {
        try {
            boolean mediaConfirmed = true;
            for (int i = 0; i < sessions.size(); i++) {
                if (((VideoCallSession) sessions.get(i)).saveSucceeded == false) {
                    mediaConfirmed = false;
                    break;
                }
            }
            
            if (mediaConfirmed == false)
            {
                Thread.sleep(3000);

                mediaConfirmed = true;
                for (int i = 0; i < sessions.size(); i++) {
                    if (((VideoCallSession) sessions.get(i)).saveSucceeded == false) {
                        mediaConfirmed = false;
                        break;
                    }
                }
            }

            if (mediaConfirmed == false) {
                Thread.sleep(3000);
                
                mediaConfirmed = true;
                for (int i = 0; i < sessions.size(); i++) {
                    if (((VideoCallSession) sessions.get(i)).saveSucceeded == false) {
                        mediaConfirmed = false;
                        break;
                    }
                }
            }
            if (mediaConfirmed == false) {
                Thread.sleep(3000);
                mediaConfirmed = true;
                for (int i = 0; i < sessions.size(); i++) {
                    if (((VideoCallSession) sessions.get(i)).saveSucceeded == false) {
                        mediaConfirmed = false;
                        break;
                    }
                }
            }

            return mediaConfirmed;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts the toast to the UI thread, so background threads can call this.
     */
    final void showToast(String message) {
        runOnUiThread(new ErrorToastTask(this, message));
    }

    /**
     * Builds a comma-prefixed id string; for example, members 5 and 7 give ",5,7", and an empty
     * list gives "".
     */
    public static String joinMemberIds() {
        String memberIds = "";
        try {
            for (int i = 0; i < participants.size(); i++) {
                memberIds += "," + ((ContactInfo) participants.get(i)).getName();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return memberIds;
    }

    private void registerHeadsetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.single_video_close);
        // Each click listener receives the activity so it can reach the activity's state.
        closeButton.setOnClickListener(new HangupClickListener2(this));

        inviteButton = (ImageView) findViewById(R.id.single_video_invite);
        // The invite button is hidden even though its listener is attached.
        inviteButton.setVisibility(View.GONE);
        inviteButton.setOnClickListener(new MultVideoAddMemberListener(this));
    }

    /**
     * Tries camera device names in order, front then back, index 0 then 1, and orientation 0 to
     * 270, for up to 16 names such as "Camera 0, Facing front, Orientation 0". The first capturer
     * created is returned.
     */
    private VideoCapturer createCapturer() {
        final String[] cameraFacing = { "front", "back" };
        final int[] cameraIndex = { 0, 1 };
        final int[] cameraOrientation = { 0, 90, 180, 270 };
        for (final String facing : cameraFacing) {
            for (final int index : cameraIndex) {
                for (final int orientation : cameraOrientation) {
                    final String name = "Camera " + index + ", Facing " + facing + ", Orientation " + orientation;
                    final VideoCapturer capturer = VideoCapturer.create(name);
                    if (capturer != null) {
                        return capturer;
                    }
                }
            }
        }
        // When no name works, this exception reaches onCreate's catch, which closes the call.
        throw new RuntimeException("Failed to open capturer");
    }

    private void initPeerConnection() {
        initialized = PeerConnectionFactory.initializeAndroidGlobals(this.getApplicationContext(), true, true, true);
        if (initialized == false) {
            return;
        }
        peerFactory = new PeerConnectionFactory();

        videoCapturer = createCapturer();

        MediaConstraints videoConstraints = new MediaConstraints();
        // Limits are applied only when both counts are non-zero; for example, 480 and 640 give
        // maxHeight "480" and maxWidth "640".
        if (SessionListManager.pendingCount != 0 && SessionListManager.selectedCount != 0)
        {
	        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxHeight", String.valueOf(SessionListManager.pendingCount)));
	        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxWidth", String.valueOf(SessionListManager.selectedCount)));
        }

        videoSource = peerFactory.createVideoSource(videoCapturer, videoConstraints);
        videoTrack = peerFactory.createVideoTrack("video_track_id", videoSource);

        MediaConstraints audioConstraints = new MediaConstraints();
        AudioSource audioSource = peerFactory.createAudioSource(audioConstraints);
        audioTrack = peerFactory.createAudioTrack("audio_track_id", audioSource);

        VideoRendererGui.setView((GLSurfaceSquareView) findViewById(R.id.mGLSurfaceView), renderRunnable);
        // VideoRendererGui positions are percentages, so the mirrored local preview fills the
        // top-left quarter.
        localCallbacks = VideoRendererGui.create(0, 0, 50, 50, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);

        // Every group member gets a renderer that starts in the top-right quarter; sessions look
        // their renderer up by member name.
        for (int i = 0; i < group.getMembers().size(); i++) {
            VideoRendererGui.YuvImageRenderer renderer = VideoRendererGui.create(50, 0, 50, 50,
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
            renderers.put(((ContactInfo) group.getMembers().get(i)).getName(), renderer);
        }

        localRenderer = new VideoRenderer(localCallbacks);
        videoTrack.addRenderer(localRenderer);

        refreshUi();

        // This single local stream, holding both tracks, is shared by every session.
        mediaStream = peerFactory.createLocalMediaStream("local_media_stream_id");
        mediaStream.addTrack(videoTrack);
        mediaStream.addTrack(audioTrack);
    }

    /**
     * Creates and starts an outgoing session. The renderer is looked up by userId, so it is null
     * for an id that is not in the group. Exceptions are swallowed so that one failing peer does
     * not stop the dialing loop in onCreate.
     */
    public void callMember(String userId) {
        try {
            VideoCallSession session = new VideoCallSession(this, peerFactory, mediaStream,
                    AccountStore.getCurrentAccount().getName(), userId, MultVidoeChatActivity.roomId, (VideoRenderer.Callbacks)renderers.get(userId), true);
            session.updateLayout(indexOfMember(userId), participants.size());
            if (sessions == null) {
            	sessions = new ArrayList();
            }
            sessions.add(session);
            session.startCall();
        }catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Layout changes are always posted to the UI thread, so worker threads can call this.
     */
    final synchronized void refreshUi() {
        runOnUiThread(new MultVideoLayoutUpdater(this));
    }

    /**
     * Releases every session first and disposes the factory last, after the capturer and source it
     * produced. Each field is nulled so that a repeated call skips it.
     */
    public void releaseResources() {
        try {
            if (sessions != null) {
                for (int i = 0; i < sessions.size(); i++) {
                    ((VideoCallSession) sessions.get(i)).release();
                }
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
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Used for incoming signaling: it returns the existing session for the pair or creates a
     * callee session. Unlike callMember, it passes false to the constructor and does not call
     * startCall.
     */
    final VideoCallSession getOrCreateSession(String userId, String otherUserId) {
        if (sessions == null) {
            sessions = new ArrayList();
        }

        VideoCallSession session = findSession(userId, otherUserId);
        if (session == null) {
            session = new VideoCallSession(this, peerFactory, mediaStream,
                    userId, otherUserId, MultVidoeChatActivity.roomId, (VideoRenderer.Callbacks)renderers.get(otherUserId), false);
            session.isCallee = true;
            session.updateLayout(indexOfMember(otherUserId), participants.size());
            if (sessions == null) {
                sessions = new ArrayList();
            }
            sessions.add(session);
        }
        return session;
    }

    /**
     * Matches the pair in either order; for example, (A, B) finds a session whose userId is B and
     * whose friendUserId is A. It returns null when nothing matches or on error.
     */
    private VideoCallSession findSession(String userId, String otherUserId) {
        try {
            VideoCallSession result = null;
            for (int i = 0; i < sessions.size(); i++) {
                result = (VideoCallSession) sessions.get(i);
                if ((((VideoCallSession) sessions.get(i)).userId.equals(userId) || ((VideoCallSession) sessions.get(i)).friendUserId.equals(userId))
                        && (((VideoCallSession) sessions.get(i)).userId.equals(otherUserId) || ((VideoCallSession) sessions.get(i)).friendUserId.equals(otherUserId))) {
                    return result;
                }
            }
            result = null;
            return result;
        }catch (Exception e) {
    		e.printStackTrace();
    	}
		return null;
    }

    /**
     * Returns -1 for an unknown id. Because the current account sits at index 0, remote peers get
     * indices from 1.
     */
    final int indexOfMember(String memberId) {
    	try {
	        int index = -1;
	        for (int i = 0; i < participants.size(); i++) {
	            if (TextUtils.equals(((ContactInfo) participants.get(i)).getName(), memberId)) {
	                index = i;
	                break;
	            }
	        }
	
	        return index;
	        
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
		return -1;
    }

    final ContactInfo findMember(String id) {
    	try {
	        ContactInfo result = null;
	        for (int i = 0; i < participants.size(); i++) {
	            if (TextUtils.equals(((ContactInfo) participants.get(i)).getName(), id)) {
	            	result = (ContactInfo) participants.get(i);
	                break;
	            }
	        }
	
	        return result;
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
		return null;
    }

    /**
     * Removes only the first participant with that id, then the first session linking the current
     * account with that member. The loop breaks right after remove(i), so the shifted indices are
     * never visited.
     */
    final void removeMember(String memberId) {
        try {

        	Iterator iterator1 = participants.iterator();
        	while(iterator1.hasNext()) {
        		if (TextUtils.equals(((ContactInfo) iterator1.next()).getName(), memberId)) {
        			iterator1.remove();
        			break;
        		}
        	}

            for (int i = 0; i < sessions.size(); i++) {
                VideoCallSession session = (VideoCallSession) sessions.get(i);

                String userId = AccountStore.getCurrentAccount().getName();

                if ((session.userId.equals(userId) || session.friendUserId.equals(userId))
                        && (session.userId.equals(memberId) || session.friendUserId.equals(memberId))) {
                    sessions.remove(i);
                    session.release();
                    break;
                }
            }
        }catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Created with the instance, so it already exists when onCreate adds it to PushService.
     */
    MessageListener pushListener = new SignalingMessageHandler(this);
    
    @Override
    protected void onDestroy() {
    	// Skips closeCall when destroyed is already true.
    	if (!destroyed) {
            closeCall();
        }
        super.onDestroy();
    }

    boolean destroyed = false;

    /**
     * Runs the exit task on the UI thread, so catch blocks and worker threads can call it.
     */
    final void closeCall() {
        runOnUiThread(new MultVideoExitTask(this));
    }

  //点击back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back sends command "0413" with the sender, group id, member list and room id, then
    	// closes the call. Returning true stops the default back handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		
    		PushService.sendMultiVideoCommand("0413", AccountStore.getCurrentAccount().getName(), "", multId, "", joinMemberIds(), MultVidoeChatActivity.roomId);
    		closeCall();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
	}

	public void onMemberLeft(String memberId) {
        try {
	        removeMember(memberId);
	        refreshUi();
	        // The call ends when only one participant is left, normally the current account at
	        // index 0; for example, with three members it continues after the first leaves and
	        // ends after the second.
	        if (participants.size() == 1) {
                runOnUiThread(new CallEndTask(this));
            }
        }catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
