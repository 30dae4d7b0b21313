/*
 * Feeds each location fix to ShowLocation. Each fix updates the my-location marker and overwrites
 * pendingLatitude and pendingLongitude with the latest coordinates, which the navigate listener
 * uses as the route start. The camera is never moved, and fixes are ignored while mapView is null.
 */
package com.example.yjzh.customserver.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class ShowLocationLocateListener implements BDLocationListener {
    final ShowLocation activity;
    
    ShowLocationLocateListener(ShowLocation showlocation) {
        super();
        activity = showlocation;
    }

    public void onReceiveLocation(BDLocation bdlocation) {
       try{
        if(bdlocation != null && activity.mapView != null) {
        	com.baidu.mapapi.map.MyLocationData mylocationdata = (new com.baidu.mapapi.map.MyLocationData.Builder()).accuracy(bdlocation.getRadius()).direction(bdlocation.getDirection()).latitude(bdlocation.getLatitude()).longitude(bdlocation.getLongitude()).build();
            activity.baiduMap.setMyLocationData(mylocationdata);
            activity.pendingLatitude = bdlocation.getLatitude();
            activity.pendingLongitude = bdlocation.getLongitude();
        }
        }catch(Exception e){
        e.getMessage();
        }
    }
}
