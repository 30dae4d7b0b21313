package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker (a renderer, not rebuilt here): a point on its map
 * until removed.
 */
public class Marker {
	private final BaiduMap map;
	final MarkerOptions options;

	Marker(BaiduMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void remove() {
		map.markers.remove(this);
	}
}
