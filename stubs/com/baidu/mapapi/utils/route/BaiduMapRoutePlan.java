package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Baidu map SDK's route hand-off (no map app is reached here): it asks an
 * installed map app for the driving route by intent, and throws when no app takes it.
 */
public class BaiduMapRoutePlan {
	public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
				+ option.startPoint.latitude + "," + option.startPoint.longitude + "&destination="
				+ option.endPoint.latitude + "," + option.endPoint.longitude + "&mode=driving"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			throw new ActivityNotFoundException("no map app for the driving route");
		}
		context.startActivity(intent);
		return true;
	}
}
