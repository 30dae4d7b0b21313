/*
 * Handles clicks on the ad image by AdInfo type. Type 2 opens a web page and type 3 opens an
 * activity class named in the url; other types do nothing.
 */
package com.example.yjzh.load;

import android.content.Intent;
import android.view.View;

import com.example.yjzh.webView.WebViewActivity;

class AdClickListener implements View.OnClickListener {

	final ADActivity activity;

	AdClickListener(ADActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View view) {
		try {
			switch (activity.adInfo.getType()) {
			case 2:
				activity.goToLogin();

				Intent intent2 = new Intent();
				intent2.setClass(activity, WebViewActivity.class);
				// The url holds a title and an address separated by a comma. Without a comma,
				// arr[1] throws, and the exception is caught and printed below.
				String[] arr = activity.adInfo.getUrl().split(",");
				intent2.putExtra("title", arr[0]);
				intent2.putExtra("url", arr[1]);
				activity.startActivity(intent2);
				activity.finish();

				break;
			case 3:
				activity.goToLogin();

				Intent intent3 = new Intent();
				// For type 3 the url must be a fully qualified activity class name.
				intent3.setClass(activity, Class.forName(activity.adInfo.getUrl()));
				activity.startActivity(intent3);
				activity.finish();

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
