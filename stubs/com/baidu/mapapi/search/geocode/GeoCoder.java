package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

/**
 * Stand-in for the Baidu search SDK's geocoder (no map service is reached here): a reverse
 * geocoding answers on the main thread from the stand-in's own PlaceTable, with the address of
 * the nearest place and the places within 2 km; a point farther than 50 km from every place is
 * not found.
 */
public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.location = option.location;
		if (PlaceTable.near(option.location, 50000).isEmpty()) {
			result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			String[] address = PlaceTable.nearestAddress(option.location);
			result.address.district = address[1];
			result.address.street = address[2];
			result.address.streetNumber = address[3];
			result.poiList.addAll(PlaceTable.near(option.location, 2000));
		}
		handler.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
