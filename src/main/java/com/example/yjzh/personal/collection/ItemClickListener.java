/*
 * Opens or plays the tapped collection item according to its message type, and records it as
 * selectedItem for ActivityFileCallback. Images open in GalleryActivity, voice toggles playback on
 * the activity's shared player, and files are opened or downloaded. Videos, locations and links
 * start their own screens, and other types do nothing. Any exception, such as a failed prepare or
 * no app to handle a link, is printed and the tap is dropped.
 */
package com.example.yjzh.personal.collection;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.example.yjzh.customserver.CustomServiceMessage;
import com.example.yjzh.customserver.location.ShowLocation;
import com.example.yjzh.customserver.photo.GalleryActivity;
import com.example.yjzh.util.FileOpener;
import com.example.yjzh.util.ImageManager;
import com.example.yjzh.video.VideoPlayActivity;

import java.io.File;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionActivity activity;

    ItemClickListener(CollectionActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            CustomServiceMessage item = (CustomServiceMessage) activity.items.get(position);
            activity.selectedItem = item;
            switch (item.getMessageType()) {
                case 2:
                    // Only images with a thumb path open, and the gallery reads its item from the
                    // static dataSource set first.
                    if (!TextUtils.isEmpty(item.getThumbPath())) {
                        GalleryActivity.dataSource = item;
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        intent.putExtra("position", "1");
                        activity.startActivity(intent);
                        return;
                    }
                    return;
                case 3:
                    // The flag toggles after the adapter's play state is cleared. A flagged row
                    // becomes unflagged, so below the player is only stopped. An unflagged row
                    // becomes flagged and starts from its media id.
                    if (item.isFlagged()) {
                        activity.adapter.clearPlayState();
                        item.setFlagged(false);
                    } else {
                        activity.adapter.clearPlayState();
                        item.setFlagged(true);
                    }
                    activity.refreshList();
                    // Stops any current clip before a new one may start.
                    if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                        activity.mediaPlayer.stop();
                    }
                    if (item.isFlagged() && !TextUtils.isEmpty(item.getMediaId())) {
                        // The reset lets the player take a new data source after earlier use;
                        // prepare then runs synchronously on this thread before start.
                        activity.mediaPlayer.reset();
                        activity.mediaPlayer.setDataSource(item.getMediaId());
                        activity.mediaPlayer.prepare();
                        activity.mediaPlayer.start();
                        return;
                    }
                    return;
                case 4:
                    // An empty file tag, or one naming no existing file, starts a download through
                    // fileCallback and sets status 1. ActivityFileCallback later sets status 3 and
                    // opens the file, or sets status 2.
                    if (TextUtils.isEmpty(item.getFileTag()) || !ImageManager.fileExists(item.getFileTag())) {
                        ImageManager.downloadFileAsync(item.getFileKey(), activity.fileCallback);
                        item.setStatus(1);
                        return;
                    } else {
                        FileOpener.openFile(new File(item.getFileTag()), activity);
                        return;
                    }
                case 5:
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    intent.putExtra("videoUrl", item.getLocalUrl());
                    activity.startActivity(intent);
                    return;
                case 7:
                    intent = new Intent(activity, ShowLocation.class);
                    // These values come from the comma-split length value parsed in
                    // CollectionActivity.parseCollectionItem.
                    intent.putExtra("lat", item.getLatitude());
                    intent.putExtra("lon", item.getLongitude());
                    intent.putExtra("name", item.getDescription());
                    intent.putExtra("address", item.getZoneName());
                    activity.startActivity(intent);
                    return;
                case 8:
                    Intent i;
                    // For type 8, the name holds the link taken from strText during parsing, and
                    // it opens with the system VIEW action.
                    Uri data = Uri.parse(item.getName());
                    i = new Intent("android.intent.action.VIEW", data);
                    activity.startActivity(i);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
