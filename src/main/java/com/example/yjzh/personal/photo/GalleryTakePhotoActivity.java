/*
 * Shows the just-taken photo, whose path comes in the "url" extra, as a single zoomable page with
 * back and confirm controls. AlbumActivity starts it after a camera capture with request code 2. A
 * failed decode is logged, and the pager then has no page. The decoded bitmap belongs to this
 * screen and is recycled in onDestroy.
 */
package com.example.yjzh.personal.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.selectphoto.zoom.PhotoView;
import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;

import java.util.ArrayList;

public class GalleryTakePhotoActivity extends BaseActivity {
    private TextView confirmButton;
    private TextView titleView;
    private ImageView backButton;
    private Context context;
    private ViewPagerFixed viewPager;
    private TakePhotoPagerAdapter pagerAdapter;
    private ArrayList pageViews = null;
    private Bitmap bitmap;
    /**
     * Set from the "url" extra in onCreate and package-visible.
     */
    String photoPath = "";
    boolean isLoaded = false;
    private ViewPager.OnPageChangeListener pageChangeListener = new TakePhotoPageListener(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("plugin_camera_gallery_takephoto"));
        context = this;
        this.titleView = ((TextView) findViewById(ResourceUtil.getId("tv_title")));
        backButton = ((ImageView) findViewById(ResourceUtil.getId("gallery_back")));
        confirmButton = ((TextView) findViewById(ResourceUtil.getId("gallery_confirm_textview")));
        backButton.setOnClickListener(new TakePhotoBackClickListener(this));
        confirmButton.setOnClickListener(new TakePhotoConfirmClickListener(this));
        this.viewPager = ((ViewPagerFixed) findViewById(ResourceUtil.getId("gallery01")));
        viewPager.setOnPageChangeListener(this.pageChangeListener);
        photoPath = getIntent().getStringExtra("url");
        try {
            // Decodes through the SelectedPhotos class in the model package, not the one in this
            // package. Catching Throwable also covers errors such as running out of memory while
            // decoding.
            bitmap = com.example.yjzh.selectphoto.model.SelectedPhotos.decodeBitmap(photoPath);
            addPage(bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // pageViews is still null here if decoding threw, because addPage never ran.
        this.pagerAdapter = new TakePhotoPagerAdapter(this, this.pageViews);
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("ui_10_dip")));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        try {
            // Recycles only a bitmap that is not already recycled, then drops the reference so it
            // cannot be used again.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void addPage(Bitmap bitmap) {

        if (this.pageViews == null) {
            this.pageViews = new ArrayList();
        }

        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(-16777216);
        photoView.setImageBitmap(bitmap);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        pageViews.add(photoView);
    }
}
