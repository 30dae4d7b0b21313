/*
 * Moves the map back to the coordinate held in centerLatLng and reverse-geocodes it to rebuild the
 * place list. It does nothing while centerLatLng is null.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class SendLocationRecenterListener implements View.OnClickListener {
    final SendLocation activity;
    
    SendLocationRecenterListener(SendLocation sendlocation) {
        super();
        activity = sendlocation;
    }

    public void onClick(View view) {
        if(activity.centerLatLng != null) {
            activity.reverseGeocode(activity.centerLatLng);
            activity.moveCamera(activity.centerLatLng);
        }
    }
}
