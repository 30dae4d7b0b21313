/*
 * Opens a NavigationDialog routing from the device's latest fix (pendingLatitude,
 * pendingLongitude) to the shown place (latitude, longitude). A zero in any of the four values
 * counts as not yet known and shows a toast instead.
 */
package com.example.yjzh.customserver.location;

import android.view.View;
import android.widget.Toast;

class ShowLocationNavigateListener implements View.OnClickListener {
    final ShowLocation activity;
    
    ShowLocationNavigateListener(ShowLocation showlocation) {
        super();
        activity = showlocation;
    }

    public void onClick(View view) {
        try{
        if(activity.pendingLongitude != 0D && activity.pendingLatitude != 0D && activity.longitude != 0D && activity.latitude != 0D){
        NavigationDialog navigationdialog = new NavigationDialog(activity, activity.pendingLatitude, activity.pendingLongitude, activity.latitude, activity.longitude);
        navigationdialog.show();
        return;
        }else{
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, "暂未获取到位置!", 0).show();
        }
        }catch(Exception e){
        e.printStackTrace();
        }
    }
}
