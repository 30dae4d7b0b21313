/*
 * Asks the map for a snapshot; the SDK later delivers the bitmap to the shared snapshotCallback,
 * which saves it and sends the result.
 */
package com.example.yjzh.customserver.location;

import android.view.View;

class SendLocationSnapshotClickListener implements View.OnClickListener {
  final SendLocation activity;

  SendLocationSnapshotClickListener(SendLocation sendlocation) {
    super();
    activity = sendlocation;
  }

  public void onClick(View view)
  {
    activity.baiduMap.snapshot(activity.snapshotCallback);
  }
}
