package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's suggested city (no map service is reached here).
 */
public class CityInfo {
	public String city;
}
