/*
 * Tracks map movement for SendLocation. Every intermediate status reports the new centre through
 * onCenterChanged. Only a move that ends after a user touch, with moved true, gets its final
 * centre reverse-geocoded.
 */
package com.example.yjzh.customserver.location;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;

class SendLocationMapStatusListener implements OnMapStatusChangeListener {
    final SendLocation activity;
    
    SendLocationMapStatusListener(SendLocation sendlocation) {
        super();
        activity = sendlocation;
    }

    public void onMapStatusChange(MapStatus mapstatus) {
        activity.onCenterChanged(mapstatus.target.latitude, mapstatus.target.longitude);
    }

    public void onMapStatusChangeFinish(MapStatus mapstatus) {
        // Camera moves made by code with moved false, such as a row tap, skip geocoding.
        if(activity.moved)
            activity.reverseGeocode(mapstatus.target);
    }

    public void onMapStatusChangeStart(MapStatus mapstatus) {
    }
}
