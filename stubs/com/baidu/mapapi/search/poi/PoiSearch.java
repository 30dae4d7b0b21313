package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's place search (no map service is reached here): a search in
 * a city answers on the main thread from the stand-in's own PlaceTable; a keyword found only in
 * other cities is ambiguous, with those cities suggested.
 */
public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		PoiResult result = new PoiResult();
		result.allPoi.addAll(PlaceTable.search(option.city, option.keyword));
		if (result.allPoi.isEmpty()) {
			result.suggestCities.addAll(PlaceTable.citiesWith(option.keyword));
			result.error = result.suggestCities.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
					: SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
		}
		handler.post(() -> {
			if (listener != null) {
				listener.onGetPoiResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
