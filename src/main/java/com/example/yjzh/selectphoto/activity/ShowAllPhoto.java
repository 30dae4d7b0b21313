/*
 * Shows one folder's photos in a grid and lets the user tick them. The opener fills the static
 * photos list before starting it, and the grid adapter reads that list alongside
 * SelectedPhotos.photos. A check listener keeps the selection in step, Back returns to the folder
 * list, and OK jumps back to the album.
 */
package com.example.yjzh.selectphoto.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.selectphoto.adapter.PhotoGridAdapter;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.taihe.school.im.R;

import java.util.ArrayList;

/**
 * 一个文件夹中的照片，勾选加入SelectedPhotos；照片由打开者放入photos
 */
public class ShowAllPhoto extends BaseActivity {

    /**
     * 要显示的照片（PhotoItem）
     */
    public static ArrayList photos = new ArrayList();

    PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.plugin_camera_show_all_photo);

        TextView titleText = (TextView) findViewById(R.id.headerTitle);
        // The folder name comes from the "folderName" extra set by the opener.
        titleText.setText(getIntent().getStringExtra("folderName"));

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new ShowAllPhotoBackListener(this));

        ImageView okButton = (ImageView) findViewById(R.id.ok_button);
        okButton.setOnClickListener(new ShowAllPhotoOkListener(this));

        GridView gridView = (GridView) findViewById(R.id.myGrid);
        adapter = new PhotoGridAdapter(this, photos, SelectedPhotos.photos);
        // The listener is set before the adapter reaches the grid, so ticks are handled from the
        // first bind on.
        adapter.setCheckListener(new ShowAllPhotoCheckListener(this));
        gridView.setAdapter(adapter);
    }
}
