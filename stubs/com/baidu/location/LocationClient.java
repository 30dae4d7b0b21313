package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (a device: no GPS is read here). After start() it
 * reports, on the main thread, the device's last known position from LocationManager, or else
 * the one the system property "baidu.location" gives as "lat,lng"; then again every scan span
 * (when 1000 ms or more) until stop(). With neither, no fix comes. The city is that of the
 * nearest place in the search stand-ins' PlaceTable.
 */
public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable report = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = locate();
			if (location != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation locate() {
		BDLocation location = null;
		long newest = Long.MIN_VALUE;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(false)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && last.getTime() > newest) {
					newest = last.getTime();
					location = new BDLocation();
					location.latitude = last.getLatitude();
					location.longitude = last.getLongitude();
					location.radius = last.getAccuracy();
					location.direction = last.getBearing();
				}
			}
		} catch (RuntimeException e) {
			// no location service or no permission: the property below may still give one
		}
		String property = System.getProperty("baidu.location", "");
		if (location == null && property.contains(",")) {
			String[] parts = property.split(",");
			location = new BDLocation();
			location.latitude = Double.parseDouble(parts[0].trim());
			location.longitude = Double.parseDouble(parts[1].trim());
		}
		if (location != null) {
			location.city = PlaceTable.nearestAddress(new LatLng(location.latitude, location.longitude))[0];
		}
		return location;
	}
}
