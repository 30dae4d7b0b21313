/*
 * Handles taps on the album grid. The "camera" item starts the system camera with request code 1,
 * writing to a new file whose path is kept on the activity. Any other item is added to or removed
 * from SelectedPhotos by its new checked state, then the activity refreshes its buttons.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.yjzh.selectphoto.adapter.OnItemCheckListener;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.util.ImageUtils;

import java.io.File;

/**
 * 网格点击：首项拍照（请求码1），其余项按勾选状态加入或移出选择
 */
class AlbumItemCheckListener implements OnItemCheckListener {

    final AlbumActivity activity;

    AlbumItemCheckListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
        PhotoItem item = (PhotoItem) activity.photos.get(position);
        if ("camera".equals(item.getType())) {
            // The camera cell must never appear checked, so the toggle that the tap just flipped
            // is reset.
            toggleButton.setChecked(false);
            try {
                // 照片保存到图片目录，文件名为当前毫秒数
                activity.currentPath = ImageUtils.imageDir + System.currentTimeMillis() + ".jpg";
                // The directory is created before the camera runs so the output file can be
                // written there; currentPath stays on the activity so the file can be found after
                // the camera returns.
                new File(ImageUtils.imageDir).mkdirs();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.currentPath)));
                activity.startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to set up the file or start the camera ends in a short toast instead
                // of a crash, and the selection is left untouched.
                Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
            // Return here so the camera cell is never added to the selection.
            return;
        }
        if (isChecked) {
            chooseBt.setVisibility(View.VISIBLE);
            SelectedPhotos.photos.add(item);
        } else {
            chooseBt.setVisibility(View.GONE);
            activity.unselect(item);
        }
        // Runs after either branch, once the list has already changed.
        activity.updateButtons();
    }
}
