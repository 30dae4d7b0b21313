/*
 * Shows the cached image of the ad held in AdConfig and opens Login by one of three paths: a click
 * on the image (AdClickListener), a click on the skip text, or a one-second countdown. The
 * countdown runs through CountdownTask and CountdownTick. With no ad or an empty image path, the
 * activity finishes at once without a transition. onDestroy clears the shared ad and stops the
 * timer.
 */
package com.example.yjzh.load;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.accounts.Login;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

import java.util.Timer;

public class ADActivity extends BaseActivity {

	/**
	 * <pre>
	 * 	广告信息实体对象，所有的加载过程中需要使用的广告信息都在这里，广告页面跳转过程
	 * 	，实际上都是放问的此页面对象。
	 * </pre>
	 */
	AdInfo adInfo;

	/**
	 * 显示广告图片的控件。
	 */
	private ImageView adImage;
	/**
	 * 点击跳过文本框。
	 */
	TextView skipText;
	/**
	 * 跳过倒计时秒数。
	 */
	int skipCountdown = 3;

	/**
	 * Started only when an ad is shown; cancelled by CountdownTick or onDestroy.
	 */
	Timer timer;

	/**
	 * 页面创建阶段
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置当前加载页面的布局
		setContentView(R.layout.ad_layout);
		// 获取被赋值的广告信息实体对象。
		adInfo = AdConfig.getCurrentAd();
		// 存在广告图片路径时，加载显示广告。否则结束当前页面
		if (adInfo != null && TextUtils.isEmpty(adInfo.getImagePath()) == false) {

			try {
				// 广告信息加载到控件中，并设置控件的点击事件。实现页面跳转功能
				adImage = (ImageView) findViewById(R.id.ad_image);
				skipText = (TextView) findViewById(R.id.ad_text);

				adImage.setImageBitmap(BitmapFactory.decodeFile(ImageUtils
						.getCachePath(adInfo.getImagePath())));

				adImage.setOnClickListener(new AdClickListener(this));
				skipText.setOnClickListener(new SkipAdListener(this));
			} catch (Throwable e) {
				e.printStackTrace();
				finish();
				overridePendingTransition(0, 0);
			}

			// 定时器倒计时跳转
			timer = new Timer();
			// The first tick comes after 1 s. With skipCountdown 3, ticks at 1, 2 and 3 s show 3,
			// 2 and 1, and the tick at 4 s opens Login.
			timer.scheduleAtFixedRate(new CountdownTask(this), 1000, 1000);

		} else {
			finish();
			overridePendingTransition(0, 0);
		}

	}

	/**
	 * 跳转到登录页面
	 */
	final void goToLogin() {
		// AdClickListener calls this before opening the ad's target, so Login starts first and the
		// target opens on top of it.
		try {
			Intent intent = new Intent();
			intent.setClass(ADActivity.this, Login.class);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// 清空广告信息对象
			AdConfig.setCurrentAd(null);
			// 关闭定时器
			timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
}
