/*
 * Shows one received location on a map. onCreate reads "lat", "lon", "name" and "address" from the
 * intent, with missing coordinates defaulting to 0.0. initMap starts a repeating location client
 * and enables the user's own location layer. initViews then fills the two text views, places a
 * single marker at the point and wires the back and navigation images.
 */
package com.example.yjzh.customserver.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

public class ShowLocation extends BaseActivity
{
	private LocationClient locationClient;
	BaiduMap baiduMap;
	BitmapDescriptor markerIcon;
	private BitmapDescriptor locationIcon;
	Marker marker;
	private ShowLocationLocateListener locationListener = new ShowLocationLocateListener(this);
	MapView mapView;
	double pendingLatitude;
	double pendingLongitude;
	double latitude;
	double longitude;
	private TextView nameView;
	private TextView addressView;
	private String locationName;
	private String locationAddress;
	
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.show_location);
		this.latitude = getIntent().getDoubleExtra("lat", 0.0);
		this.longitude = getIntent().getDoubleExtra("lon", 0.0);
		this.locationName = getIntent().getStringExtra("name");
		this.locationAddress = getIntent().getStringExtra("address");
		// Built before initViews, whose showMarker call uses it; initMap also has to run before
		// initViews so that baiduMap is set by then.
		this.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.send_location_center_image);
		initMap();
		initViews();
	}
	
	private void initViews()
	{
		((ImageView)findViewById(R.id.left_bnt)).setOnClickListener(new ShowLocationCloseListener(this));
		this.nameView = ((TextView)findViewById(R.id.show_location_name));
		this.addressView = ((TextView)findViewById(R.id.show_location_address));
		// Without an address, the name moves to the address line under a fixed label, so name
		// "Library" with an empty address shows the label above "Library".
		if (TextUtils.isEmpty(this.locationAddress))
		{
			this.nameView.setText("[位置]");
			this.addressView.setText(this.locationName);
		}
		else
		{
			this.nameView.setText(this.locationName);
			this.addressView.setText(this.locationAddress);
		}
		showMarker(this.latitude, this.longitude);
		((ImageView)findViewById(R.id.show_location_navigation)).setOnClickListener(new ShowLocationNavigateListener(this));
	}
	
	private void initMap()
	{
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(this.locationListener);
		LocationClientOption localClientOption = new LocationClientOption();
		localClientOption.setIsNeedAddress(true);
		localClientOption.setNeedDeviceDirect(true);
		localClientOption.setLocationMode(LocationMode.Hight_Accuracy);
		localClientOption.setOpenGps(true);
		localClientOption.setCoorType("bd09ll");
		localClientOption.setScanSpan(1000);
		this.locationClient.setLocOption(localClientOption);
		this.locationClient.start();
		this.mapView = ((MapView)findViewById(R.id.bmapView));
		this.baiduMap = this.mapView.getMap();
		this.baiduMap.setMyLocationEnabled(true);
		this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, this.locationIcon));
	}
	
	/**
	 * Removes the previous marker first, so at most one marker from this method is on the map. It
	 * then adds a draggable marker at z-index 9 and jumps to it at zoom 15; an exception is
	 * printed.
	 */
	private void showMarker(double lat, double lng)
	{
		try
		{
			if (this.marker != null) {
				this.marker.remove();
			}
			LatLng localLatLng = new LatLng(lat, lng);
			MarkerOptions options = new MarkerOptions()
				.position(localLatLng).icon(this.markerIcon).zIndex(9).draggable(true);
			this.marker = ((Marker)this.baiduMap.addOverlay(options));
			MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(localLatLng).zoom(15.0F).build());
			this.baiduMap.setMapStatus(update);
		}
		catch(Exception localException)
		{
			localException.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Stops the repeating updates and the location layer before the map view is destroyed and
		// nulled.
		this.locationClient.stop();
		this.baiduMap.setMyLocationEnabled(false);
		this.mapView.onDestroy();
		this.mapView = null;
		super.onDestroy();
	}
}
