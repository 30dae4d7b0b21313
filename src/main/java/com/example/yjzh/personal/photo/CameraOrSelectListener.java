/*
 * Handles taps from the album grid's adapter. Position 0 launches the camera, writing to a new
 * file whose path is stored on the activity for onActivityResult. Any other position toggles that
 * photo in SelectedPhotos.selectedItems, capped at PhotoConfig.maxCount.
 */
package com.example.yjzh.personal.photo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.yjzh.selectphoto.adapter.OnItemCheckListener;
import com.example.yjzh.personal.photo.config.PhotoConfig;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.util.ImageUtils;

import java.io.File;

class CameraOrSelectListener implements OnItemCheckListener {
    final AlbumActivity activity;

    CameraOrSelectListener(AlbumActivity paramAlbumActivity) {
        this.activity = paramAlbumActivity;
    }

    public void onItemChecked(ToggleButton toggleButton, int id, boolean isChecked, Button button) {
        // Index 0 is the camera tile because initData sorts it to the front by giving it the
        // current time as its date.
        if (id == 0) {
            try {
                // The path is imageDir followed by the current millis and "takephoto.jpg". Its
                // parent directory, cut at the last '/', is created so the camera app can write
                // the file there.
                this.activity.cameraFilePath = (ImageUtils.imageDir + System.currentTimeMillis() + "takephoto.jpg");
                String str = this.activity.cameraFilePath.substring(0, this.activity.cameraFilePath.lastIndexOf('/'));
                new File(str).mkdirs();
                Uri localUri = Uri.fromFile(new File(this.activity.cameraFilePath));
                Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                localIntent.putExtra("output", localUri);
                // Uses request code 1, which equals requestCamera in AlbumActivity.
                this.activity.startActivityForResult(localIntent, 1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
        } else if (SelectedPhotos.selectedItems.size() >= PhotoConfig.maxCount) {
            toggleButton.setChecked(false);
            button.setVisibility(View.GONE);
            if (!activity.deselectItem((PhotoItem) activity.items.get(id))) {
                Toast.makeText(activity, ResourceUtil.getStringId("only_choose_num"), 200).show();
            }
        } else {
            // Below the limit, the tap's checked state decides whether the photo is added or
            // removed, and the buttons are then refreshed.
            if (isChecked) {
                button.setVisibility(View.VISIBLE);
                SelectedPhotos.selectedItems.add((PhotoItem) activity.items.get(id));
            } else {
                SelectedPhotos.selectedItems.remove(activity.items.get(id));
                button.setVisibility(View.GONE);
            }
            activity.updateButtons();
        }
    }
}
