package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image (a renderer, not rebuilt here): the resource it
 * is drawn from.
 */
public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
