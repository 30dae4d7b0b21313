package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (a map renderer, not rebuilt here): the map
 * stand-ins need no set-up, so initialize only takes the call.
 */
public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
