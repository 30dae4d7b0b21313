package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker (a renderer, not rebuilt here): nothing is drawn, so
 * removing it has nothing to clear.
 */
public class Marker {
	public void remove() {
	}
}
