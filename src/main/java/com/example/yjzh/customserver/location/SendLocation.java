/*
 * Lets the user pick a location on a map and returns it to the caller together with localUrl.
 * initMap starts a repeating location client and a reverse geocoder, attaches the map status and
 * touch listeners, and restores the last saved map center. initViews wires the list, the confirm
 * view, the title and the recenter image to listener classes that receive this activity. A search
 * result coming back with request code 1 is reverse geocoded and the camera moves to it, and
 * sendResult packs localUrl and selectedPoi into the result.
 */
package com.example.yjzh.customserver.location;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.example.yjzh.bll.BaseActivity;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class SendLocation extends BaseActivity
{
	private ListView resultList;
	private SendLocationPoiAdapter resultAdapter;
	/**
	 * Handed to each new adapter in refreshList; refreshList(true) builds an adapter over whatever
	 * object this field holds at that moment.
	 */
	List poiList = new ArrayList();
	private LocationClient locationClient;
	BaiduMap baiduMap;
	private BitmapDescriptor markerIcon;
	LatLng centerLatLng = null;
	private SendLocationLocateListener locationListener = new SendLocationLocateListener(this);
	MapView mapView;
	private GeoCoder geoCoder;
	private OnGetGeoCoderResultListener geoResultListener = new SendLocationGeocodeListener(this);
	private TextView confirmView;
	PoiInfo selectedPoi;
	boolean firstFix = true;
	boolean moved = false;
	BaiduMap.OnMapTouchListener touchListener = new SendLocationMapTouchListener(this);
	BaiduMap.OnMapStatusChangeListener mapStatusListener = new SendLocationMapStatusListener(this);
	/**
	 * This class never assigns it beyond the empty start; sendResult sends whatever it holds as
	 * "localUrl".
	 */
	String localUrl = "";
	BaiduMap.SnapshotReadyCallback snapshotCallback = new SendLocationSnapshotCallback(this);
	
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.send_location);
		initMap();
		initViews();
	}
	
	/**
	 * Same rule as in SearchLocation: true always builds a new adapter over the current poiList,
	 * and false builds one only when none exists and otherwise notifies the existing one.
	 */
	void refreshList(boolean refresh)
	{
		try
		{
			if (refresh)
			{
				this.resultAdapter = new SendLocationPoiAdapter(this, this.poiList);
				this.resultList.setAdapter(this.resultAdapter);
			}
			else if (this.resultAdapter == null)
			{
				this.resultAdapter = new SendLocationPoiAdapter(this, this.poiList);
				this.resultList.setAdapter(this.resultAdapter);
			}
			else
			{
				this.resultAdapter.notifyDataSetChanged();
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
	
	private void initViews()
	{
		((ImageView)findViewById(R.id.left_bnt)).setOnClickListener(new SendLocationCloseListener(this));
		this.resultList = ((ListView)findViewById(R.id.send_location_list));
		this.resultList.setOnItemClickListener(new SendLocationItemClickListener(this));
		this.confirmView = ((TextView)findViewById(R.id.send_location_confirm_textview));
		this.confirmView.setOnClickListener(new SendLocationSnapshotClickListener(this));
		((TextView)findViewById(R.id.title_textview)).setOnClickListener(new SendLocationSearchClickListener(this));
		((ImageView)findViewById(R.id.send_location_wo)).setOnClickListener(new SendLocationRecenterListener(this));
	}
	
	final void onCenterChanged(double latitude,double longitude)
	{
		
	}
	
	/**
	 * Animates the map to the point at the current zoom instead of jumping; an exception is
	 * printed and the camera stays put.
	 */
	void moveCamera(LatLng LatLng)
	{
		try
		{
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(LatLng);
			this.baiduMap.animateMapStatus(update);
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	private void initMap()
	{
		// The geocoder and its listener are set up first so reverseGeocode has a receiver. The
		// location client repeats every 1000 ms in bd09ll coordinates, like the other location
		// screens.
		this.geoCoder = GeoCoder.newInstance();
		this.geoCoder.setOnGetGeoCodeResultListener(this.geoResultListener);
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
		this.mapView =  (MapView)findViewById(R.id.bmapView);
		this.baiduMap = this.mapView.getMap();
		this.baiduMap.setOnMapStatusChangeListener(this.mapStatusListener);
		this.baiduMap.setOnMapTouchListener(this.touchListener);
		this.baiduMap.setMyLocationEnabled(true);
		this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, this.markerIcon));
		// Restore the last saved map center, if any
		SharedPreferences preferences = getSharedPreferences("cenptWo", 0);
		String lat = preferences.getString("cenptWo_Lat", "");
		String lon = preferences.getString("cenptWo_Log", "");
		if (!lat.equals("") && !lon.equals(""))
		{
			double latitude = Double.valueOf(lat);
			double longitude = Double.valueOf(lon);
			LatLng localLatLng = new LatLng(latitude, longitude);
			MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(localLatLng).zoom(12.0F).build());
			this.baiduMap.setMapStatus(localMapStatusUpdate);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Location updates stop and the location layer is switched off before the map view is
		// destroyed; mapView is nulled after its own onDestroy.
		this.locationClient.stop();
		this.baiduMap.setMyLocationEnabled(false);
		this.mapView.onDestroy();
		this.mapView = null;
		this.geoCoder.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled, whatever the result code. A missing extra reads as 0, so
		// the map would move to 0,0.
		if(null != data && requestCode == 1)
		{
			double lat = data.getDoubleExtra("lat", 0);
			double lng = data.getDoubleExtra("lng", 0);
			LatLng latLng = new LatLng(lat,lng);
			reverseGeocode(latLng);
			moveCamera(latLng);
		}
	}
	
	/**
	 * The answer arrives asynchronously at geoResultListener, not here; an exception while sending
	 * is printed and dropped.
	 */
	final void reverseGeocode(LatLng latLng)
	{
		try
		{
			this.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * -1 is Activity.RESULT_OK, and the keys "lat", "lon", "name" and "address" are the ones
	 * ShowLocation reads in onCreate. With selectedPoi still null the first access throws; the
	 * catch prints it, and the activity neither sets a result nor finishes.
	 */
	final void sendResult()
	{
		try
		{
			Intent intent = new Intent();
			intent.putExtra("localUrl", this.localUrl);
			intent.putExtra("lat", this.selectedPoi.location.latitude);
			intent.putExtra("lon", this.selectedPoi.location.longitude);
			intent.putExtra("name", this.selectedPoi.name);
			intent.putExtra("address", this.selectedPoi.address);
			setResult(-1, intent);
			finish();
		}
		catch(Exception e){e.printStackTrace();}
	}
}
