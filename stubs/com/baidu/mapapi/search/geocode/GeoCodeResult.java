package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's forward geocoding result (not asked for by the app).
 */
public class GeoCodeResult extends SearchResult {
}
