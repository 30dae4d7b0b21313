/*
 * Receives IntroImageWaiter's message once the intro images are ready, then opens YinDaoActivity
 * and finishes Load. It is created as a Load field, so the message is handled on that thread's
 * looper.
 */
package com.example.yjzh.load;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GuideHandler extends Handler {
	final Load load;

	GuideHandler(Load load) {

		this.load = load;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			Intent intent = new Intent();
			intent.setClass(load, YinDaoActivity.class);

			load.startActivity(intent);
			load.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.handleMessage(msg);
	}
}
