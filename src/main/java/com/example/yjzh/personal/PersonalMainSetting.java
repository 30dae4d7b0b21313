/*
 * Settings screen with voice, notice and verification switches, plus back and logout buttons.
 * onCreate loads the three flags from their stores, binds a listener to each row, draws the switch
 * images from the flags, and then starts OnlineStateLoader on a worker thread. updateSwitches
 * redraws from the fields alone, so anything that changes a flag must call it to keep the images
 * in step. submitSetting sends a token through EditTokenTask on its own thread.
 */
package com.example.yjzh.personal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.util.NoticeFlagStore;
import com.example.yjzh.util.SpeakerphoneUtils;
import com.example.yjzh.util.VerificationFlagStore;
import com.taihe.school.im.R;

/**
 * 个人设置
 */
public class PersonalMainSetting extends BaseActivity {

	/** 语音布局 */
	private RelativeLayout voiceLayout;
	/** 语音图片 */
	private ImageView voiceImage;
    /** 通知布局 */
    private RelativeLayout noticeLayout;
	/** 通知图片 */
	private ImageView noticeImage;
    /** 请求验证布局 */
    private RelativeLayout verificationLayout;
	/** 请求验证图片 */
	private ImageView verificationImage;
	/** 退出按钮 */
	private TextView exitView;
	/** 返回按钮 */
	private ImageView backButton;

	/** 是否启用语音 */
	boolean voiceEnabled = true;
	/** 是否启用通知 */
	boolean noticeEnabled = true;
	/**
	 * These defaults hold only until onCreate replaces all three with the stored values.
	 */
	boolean verificationEnabled = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_main_setting);
		// 判断语音按钮状态
		voiceEnabled = SpeakerphoneUtils.loadSpeakerphoneState(this);
		noticeEnabled = NoticeFlagStore.getNoticeFlag(this);
		verificationEnabled = VerificationFlagStore.getVerificationFlag(this);
		initViews();
		// initViews must come first because updateSwitches draws onto the image views it finds;
		// the worker thread starts last, after the stored state is on screen.
		updateSwitches();
		syncSettings();
	}

	final void updateSwitches() {
		try {
			if (voiceEnabled) {
				// The voice switch is drawn the other way round from the other two: enabled shows
				// the off image and disabled shows the on image.
				voiceImage.setBackgroundResource(R.drawable.personal_main_setting_voice_image_off);
			} else {
				voiceImage.setBackgroundResource(R.drawable.personal_main_setting_voice_image_on);
			}

			if (noticeEnabled) {
				noticeImage.setBackgroundResource(R.drawable.personal_main_setting_voice_image_on);
			} else {
				noticeImage.setBackgroundResource(R.drawable.personal_main_setting_voice_image_off);
			}

			if (verificationEnabled) {
				verificationImage.setBackgroundResource(R.drawable.personal_main_setting_voice_image_on);
			} else {
				verificationImage.setBackgroundResource(R.drawable.personal_main_setting_voice_image_off);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void syncSettings() {
		new Thread(new OnlineStateLoader(this)).start();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		// 请求验证布局
        verificationLayout = (RelativeLayout) findViewById(R.id.personal_main_setting_verification);
        verificationLayout.setOnClickListener(new OnlineToggleListener(this));
        verificationImage = (ImageView) findViewById(R.id.personal_main_setting_verification_image);

		// 通知布局
        noticeLayout = (RelativeLayout) findViewById(R.id.personal_main_setting_notice);
        noticeLayout.setOnClickListener(new NoticeToggleListener(this));
        noticeImage = (ImageView) findViewById(R.id.personal_main_setting_notice_image);

		// 语音布局
        voiceLayout = (RelativeLayout) findViewById(R.id.personal_main_setting_voice);
        voiceLayout.setOnClickListener(new VoiceToggleListener(this));
        voiceImage = (ImageView) findViewById(R.id.personal_main_setting_voice_image);

        // 返回按钮
		backButton = (ImageView) findViewById(R.id.left_bnt);
        backButton.setOnClickListener(new FinishSettingListener(this));

        // 退出按钮
		exitView = (TextView) findViewById(R.id.personal_main_setting_exit);
        exitView.setOnClickListener(new LogoutListener(this));
	}

	/**
	 * 提交修改
	 */
	final void submitSetting(String token) {
		// Each call starts a separate thread, so calls run in no fixed order relative to each
		// other.
		new Thread(new EditTokenTask(this, token)).start();
	}
}
