package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's indoor search result (the app asks for none).
 */
public class PoiIndoorResult extends SearchResult {
}
