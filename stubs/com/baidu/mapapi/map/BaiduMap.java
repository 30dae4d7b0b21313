package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map (a renderer, not rebuilt here): it keeps the view's
 * centre and tells its listener of each change of view at once; a snapshot is a plain light
 * bitmap of the view's size (480 x 320 before layout), delivered on the main thread. No tiles,
 * markers or own position are drawn.
 */
public class BaiduMap {
	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	private final MapView view;
	private MapStatus status = new MapStatus(new LatLng(0, 0));
	private OnMapStatusChangeListener statusListener;
	private OnMapTouchListener touchListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		changeStatus(update.status);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		changeStatus(update.status);
	}

	public Marker addOverlay(MarkerOptions options) {
		return new Marker();
	}

	public void snapshot(SnapshotReadyCallback callback) {
		int width = view.getWidth() > 0 ? view.getWidth() : 480;
		int height = view.getHeight() > 0 ? view.getHeight() : 320;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(0xEE, 0xEA, 0xE0));
		new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
	}

	void touched(MotionEvent event) {
		if (touchListener != null) {
			touchListener.onTouch(event);
		}
	}

	private void changeStatus(MapStatus next) {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
		}
		status = next;
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}
}
