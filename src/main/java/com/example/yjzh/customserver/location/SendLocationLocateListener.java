/*
 * Handles location fixes for SendLocation. Every fix updates the my-location marker. Only while
 * firstFix is true does a fix also centre the map at zoom 15, become centerLatLng, get stored in
 * the "cenptWo" preferences and start a reverse geocode that fills the place list. firstFix is
 * then cleared, so later fixes move only the marker.
 */
package com.example.yjzh.customserver.location;

import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

class SendLocationLocateListener implements BDLocationListener {
  final SendLocation activity;

  SendLocationLocateListener(SendLocation sendlocation) {
    super();
    activity = sendlocation;
  }

  public void onReceiveLocation(BDLocation bdlocation) {
    try {
      if ((bdlocation != null) && (activity.mapView != null)) {
        MyLocationData mylocationdata = new MyLocationData.Builder().accuracy(bdlocation.getRadius()).direction(bdlocation.getDirection()).latitude(bdlocation.getLatitude()).longitude(bdlocation.getLongitude()).build();
        activity.baiduMap.setMyLocationData(mylocationdata);
        if (activity.firstFix) {
          LatLng latlng = new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude());
          MapStatus status = new MapStatus.Builder().target(latlng).zoom(15f).build();
          activity.centerLatLng = latlng;//保存坐标
          //储存位置信息
          SharedPreferences.Editor editor =activity.getSharedPreferences("cenptWo", 0).edit();
          editor.putString("cenptWo_Lat", String.valueOf(bdlocation.getLatitude()));
          editor.putString("cenptWo_Log", String.valueOf(bdlocation.getLongitude()));
          // commit writes synchronously. Both coordinates are stored as decimal strings, so
          // readers must parse them back to doubles.
          editor.commit();
          MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newMapStatus(status);
          activity.baiduMap.setMapStatus(mapstatusupdate);
          activity.reverseGeocode(latlng);
          // firstFix is cleared last. If any earlier step throws, the next fix runs the whole
          // centring again.
          activity.firstFix = false;
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }
}
