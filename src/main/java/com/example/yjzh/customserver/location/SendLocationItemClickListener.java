/*
 * Handles a tap on a place row. It clears every isPano flag, marks the tapped place as
 * selectedPoi, moves the camera there and refreshes the list with false.
 */
package com.example.yjzh.customserver.location;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

class SendLocationItemClickListener implements AdapterView.OnItemClickListener {
    final SendLocation activity;
    
    SendLocationItemClickListener(SendLocation sendlocation) {
        super();
        activity = sendlocation;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        try{
        int j = 0;
        for(;j<activity.poiList.size();j++ ){
            ((PoiInfo)activity.poiList.get(j)).isPano = false;
        }
        activity.selectedPoi = (PoiInfo)activity.poiList.get(i);
        activity.selectedPoi.isPano = true;
        // moved is reset before the camera move so that the map listener skips reverse geocoding
        // when the move finishes. Otherwise the list would be rebuilt and the tapped selection
        // replaced.
        activity.moved = false;
        activity.moveCamera(activity.selectedPoi.location);
        activity.refreshList(false);
        }catch(Exception e){
        e.printStackTrace();
        }
    }
}
