package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker settings (a renderer, not rebuilt here): no marker is
 * drawn, so the settings are not kept.
 */
public class MarkerOptions {
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
