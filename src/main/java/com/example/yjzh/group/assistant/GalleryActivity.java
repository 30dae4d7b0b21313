/*
 * Shows one full-screen zoomable image in a pager, taken from the local image path of the static
 * previewData. onCreate hides the download label, wires the close button and page listener,
 * decodes the bitmap, and wraps it in a single PhotoView. It then gives that list to a
 * GalleryPagerAdapter and jumps to the page given by the ID extra. previewData must be set before
 * this activity starts. If it is null, the resulting exception is printed and the screen is left
 * partly set up.
 */
package com.example.yjzh.group.assistant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.selectphoto.zoom.PhotoView;
import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and keeps the last value assigned by whichever
     * caller launched the gallery.
     */
    public static GroupAssistantMessage previewData;
    private ImageView backButton;
    private TextView downloadOriginalTextView;
    private ViewPagerFixed viewPager;
    private PhotoView photoView;
    private GalleryPagerAdapter pagerAdapter;
    private ArrayList photoViews = null;
    private PhotoLoader photoHelper;
    public List imagePaths = new ArrayList();
    public List thumbnailPaths = new ArrayList();
    public List originalPaths = new ArrayList();
    private boolean hasLoaded = false;
    private Intent intent;
    private ViewPager.OnPageChangeListener pageChangeListener = new GalleryPageListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getLayoutId("plugin_camera_gallery"));
        try {
            photoHelper = new PhotoLoader(this);
            // Must run after setContentView, because it looks up the label with findViewById.
            hideDownloadButton();
            backButton = (ImageView) findViewById(ResourceUtil.getId("gallery_back"));
            backButton.setOnClickListener(new GalleryCloseClickListener(this));
            intent = this.getIntent();
            viewPager = (ViewPagerFixed) findViewById(ResourceUtil.getId("gallery01"));
            viewPager.setOnPageChangeListener(pageChangeListener);
            Bitmap bitmap = SelectedPhotos.decodeBitmap(previewData.getLocalImageUrl());
            // The photo list has to be filled before the adapter is built, since the adapter
            // receives this list.
            addPhotoView(bitmap);
            pagerAdapter = new GalleryPagerAdapter(this, photoViews);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageMargin(this.getResources().getDimensionPixelOffset(
                    ResourceUtil.getDimenId("ui_10_dip")));
            int id = intent.getIntExtra("ID", 0);
            // Only one page exists, so the ViewPager clamps any larger ID to page 0; the default
            // is also 0.
            viewPager.setCurrentItem(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideDownloadButton() {
        downloadOriginalTextView = (TextView) findViewById(R.id.download_original_textview);
        downloadOriginalTextView.setVisibility(View.GONE);
    }

    private void addPhotoView(Bitmap bitmap){
        try {
            // The list is created lazily on the first call and reused after that.
            if (photoViews == null) {
                photoViews = new ArrayList();
            }
            photoView = new PhotoView(this);
            photoView.setBackgroundColor(Color.BLACK);
            photoView.setImageBitmap(bitmap);
            // Fills the page in both directions so the image can be zoomed across the whole pager
            // area.
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            photoViews.add(photoView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
