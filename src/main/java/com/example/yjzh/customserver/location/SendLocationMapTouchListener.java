/*
 * Sets SendLocation.moved on any touch of the map, so the map-status listener reverse-geocodes the
 * centre once the move finishes.
 */
package com.example.yjzh.customserver.location;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;

class SendLocationMapTouchListener implements OnMapTouchListener {
    final SendLocation activity;
    
    SendLocationMapTouchListener(SendLocation sendlocation) {
        super();
        activity = sendlocation;
    }

    public void onTouch(MotionEvent motionevent) {
       try{
       activity.moved = true;
       }catch(Exception e){
       e.printStackTrace();
       }
    }
}
