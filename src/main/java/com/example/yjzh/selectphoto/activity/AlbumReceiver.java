/*
 * On any broadcast it receives, tells the album grid adapter to redraw from its current data; the
 * intent's action and extras are not checked.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到刷新广播时刷新相册网格
 */
class AlbumReceiver extends BroadcastReceiver {

    final AlbumActivity activity;

    AlbumReceiver(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.adapter.notifyDataSetChanged();
    }
}
