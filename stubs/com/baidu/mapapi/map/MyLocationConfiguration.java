package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's own-position layer settings (a renderer, not rebuilt here):
 * the layer is not drawn, so the settings are not kept.
 */
public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
