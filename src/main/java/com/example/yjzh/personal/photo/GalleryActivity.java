/*
 * Shows the photos in SelectedPhotos.selectedItems full screen in a pager, with one zoomable page
 * per item's bitmap in list order, so a page index equals a selection index. GalleryPageListener
 * keeps currentIndex, the "n/total" title and the delete button in step with the visible page. The
 * isLook extra turns on view-only mode, which hides delete. An exception during setup finishes the
 * activity.
 */
package com.example.yjzh.personal.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.selectphoto.zoom.PhotoView;
import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
    private Intent intent;
    private int initialPosition;
    private Context context;
    private Button deleteButton;
    TextView titleView;
    private ImageView backButton;
    ViewPagerFixed viewPager;
    GalleryPagerAdapter pagerAdapter;
    /**
     * A 0-based page index; the title shows it plus one.
     */
    int currentIndex = 0;
    /**
     * Built lazily by addPage. It stays null when the selection is empty.
     */
    ArrayList pageViews = null;
    public List photoItems = new ArrayList();
    public List selectedItems = new ArrayList();
    public List thumbnailList = new ArrayList();
    private boolean lookOnly;
    private boolean loaded = false;
    private ViewPager.OnPageChangeListener pageChangeListener = new GalleryPageListener(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("plugin_camera_gallery_personal"));
        try {
            this.context = this;
            titleView = ((TextView) findViewById(ResourceUtil.getId("tv_title")));
            backButton = ((ImageView) findViewById(ResourceUtil.getId("gallery_back")));
            deleteButton = ((Button) findViewById(ResourceUtil.getId("gallery_del")));
            backButton.setOnClickListener(new GalleryBackClickListener(this));
            deleteButton.setOnClickListener(new GalleryDeleteClickListener(this));
            lookOnly = getIntent().getBooleanExtra("isLook", false);
            if (lookOnly) {
                this.deleteButton.setVisibility(View.GONE);
            }
            this.intent = getIntent();
            this.intent.getExtras();
            // Opening page taken from the int extra "position", defaulting to the first page.
            this.initialPosition = this.intent.getIntExtra("position", 0);
            updateTitle();
            this.viewPager = ((ViewPagerFixed) findViewById(ResourceUtil.getId("gallery01")));
            viewPager.setOnPageChangeListener(this.pageChangeListener);
            // Builds pages in selection order, which keeps page and selection indexes aligned for
            // updateDeleteButton.
            for (int i = 0; i < SelectedPhotos.selectedItems.size(); i++) {
                addPage(((PhotoItem) SelectedPhotos.selectedItems.get(i)).getBitmap());
            }
            this.pagerAdapter = new GalleryPagerAdapter(this, pageViews);
            this.viewPager.setAdapter(pagerAdapter);
            this.viewPager.setPageMargin(getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("ui_10_dip")));
            this.viewPager.setCurrentItem(this.initialPosition);
            // The page listener only reacts to page changes, so the delete state for the opening
            // page is set here.
            updateDeleteButton(initialPosition);
            clearViews();
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    private void clearViews() {
    }

    /**
     * Delete shows only for items without a path, and never in view-only mode. An index
     * outside the selection is logged and ignored.
     */
    void updateDeleteButton(int item) {
        try {
            if (lookOnly || !TextUtils.isEmpty(((PhotoItem) SelectedPhotos.selectedItems.get(item)).path)) {
                this.deleteButton.setVisibility(View.GONE);
            } else {

                this.deleteButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addPage(Bitmap bitmap) {

        // Created on the first call, so pageViews stays null until a page is added.
        if (this.pageViews == null)
            this.pageViews = new ArrayList();

        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(-16777216);
        photoView.setImageBitmap(bitmap);
        // -1 is MATCH_PARENT, so each page fills the pager in both directions.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.pageViews.add(photoView);
    }

    public void updateTitle() {
        // With an empty selection the title is left as it is.
        if (SelectedPhotos.selectedItems.size() > 0)
            this.titleView.setText((this.currentIndex + 1) + "/" + SelectedPhotos.selectedItems.size());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
