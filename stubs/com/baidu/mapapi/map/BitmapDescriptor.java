package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image (a renderer, not rebuilt here): nothing is drawn
 * from it.
 */
public class BitmapDescriptor {
}
