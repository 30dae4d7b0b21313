package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's map view (a renderer, not rebuilt here): an empty view that
 * holds its BaiduMap and passes touches on to the map's touch listener.
 */
public class MapView extends FrameLayout {
	private BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.touched(event);
		return true;
	}

	public void onDestroy() {
	}
}
