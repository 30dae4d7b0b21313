package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's view change (a renderer, not rebuilt here): a new centre, or a
 * whole new status.
 */
public class MapStatusUpdate {
	final LatLng target;
	final MapStatus status;

	MapStatusUpdate(LatLng target, MapStatus status) {
		this.target = target;
		this.status = status;
	}

	MapStatus applyTo(MapStatus current) {
		return status != null ? status : new MapStatus(target, current.zoom);
	}
}
