/*
 * Runs on the UI thread to open ADActivity.
 */
package com.example.yjzh.load;

import android.content.Intent;

/**
 * 打开广告新页面
 *
 */
class AdOpenTask implements Runnable {
	final AdFetcher fetcher;
	private final AdInfo adInfo;

	AdOpenTask(AdFetcher fetcher, AdInfo adInfo) {
		this.fetcher = fetcher;
		this.adInfo = adInfo;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(fetcher.load, ADActivity.class);
		// Must be set before startActivity, because ADActivity reads it in onCreate.
		AdConfig.setCurrentAd(adInfo);
		fetcher.load.startActivity(intent);
		fetcher.load.finish();
		fetcher.load.overridePendingTransition(0, 0);
	}
}
