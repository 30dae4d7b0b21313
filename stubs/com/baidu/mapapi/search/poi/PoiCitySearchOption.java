package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's search-in-city request (no map service is reached here):
 * all results come on one page.
 */
public class PoiCitySearchOption {
	String city;
	String keyword;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
