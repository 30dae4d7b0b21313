package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's place record (no map service is reached here).
 */
public class PoiInfo {
	public String name;
	public String address;
	public LatLng location;
	public boolean isPano;
}
