package com.example.yjzh.load;

import android.os.SystemClock;
import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;
import com.example.yjzh.util.ImageUtils;

import org.json.JSONObject;

/**
 * Worker-thread task that fetches the advert and parses its "options" object. If the ad image is
 * cached, it opens ADActivity after one second; in every other case, including exceptions and
 * missing keys, it goes to Login through startSplashDelay.
 */
class AdFetcher implements Runnable {

	final Load load;

	AdFetcher(Load load) {
		this.load = load;
	}

	@Override
	public void run() {
		try {
			String msg = ServerClient.fetchApiRaw("Home/AdvertsList?Position=1&type=Android");
			if (!TextUtils.isEmpty(msg)) {
				JSONObject root = (new JSONObject(msg)).getJSONObject("options");
				AdInfo adInfo = new AdInfo();
				adInfo.setImagePath(root.getString("Asmt_Adds"));
				adInfo.setComId(root.getInt("Asmt_ComID"));
				adInfo.setType(root.getInt("Asmt_Type"));
				adInfo.setUrl(root.getString("Asmt_URL"));

				if (TextUtils.isEmpty(adInfo.getImagePath())) {
					load.startSplashDelay();
				} else {
					// An image that still needs downloading is fetched, and this launch skips the
					// ad.
					if (ImageUtils.needsDownload(adInfo.getImagePath())) {
						ImageUtils.loadBitmap(adInfo.getImagePath());
						load.startSplashDelay();
					} else {
						SystemClock.sleep(1000);
						// The activity switch must run on the UI thread.
						load.runOnUiThread(new AdOpenTask(this, adInfo));
					}
				}
			} else {
				load.startSplashDelay();
			}
		} catch (Exception e) {
			e.printStackTrace();
			load.startSplashDelay();
		}
	}
}
