package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's view change (a renderer, not rebuilt here): the new status.
 */
public class MapStatusUpdate {
	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
