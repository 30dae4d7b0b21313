package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image factory (a renderer, not rebuilt here).
 */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
