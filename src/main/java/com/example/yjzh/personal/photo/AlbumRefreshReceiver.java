/*
 * Refreshes the album grid each time its broadcast arrives by notifying the adapter of the
 * AlbumActivity it was built with.
 */
package com.example.yjzh.personal.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumRefreshReceiver extends BroadcastReceiver {
    final AlbumActivity activity;

    AlbumRefreshReceiver(AlbumActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        this.activity.adapter.notifyDataSetChanged();
    }
}
