/*
 * Shows the single photo at the "url" extra for confirmation. AlbumActivity opens it after a
 * capture and waits for its result as request 2. onCreate decodes the file with
 * SelectedPhotos.decodeBitmap into one PhotoView page in a TakePhotoPagerAdapter. The back,
 * confirm, select, select-text and page-change handlers are separate listener classes that receive
 * this activity. The decoded bitmap belongs to this activity and is recycled in onDestroy.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.selectphoto.zoom.PhotoView;
import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;
import com.taihe.school.im.R;

import java.util.ArrayList;

/**
 * Unlike GalleryActivity, this screen works from a file path rather than from the selection list.
 */
public class GalleryTakePhotoActivity extends BaseActivity {

    private Context context; // 上下文对象
    // 返回按钮
    private ImageView backButton;
    private TextView titleText;

    // 图集
    private ArrayList pages = null;
    String photoPath = "";
    private Bitmap bitmap;
    boolean confirmed = false;

    // 选择框
    CheckBox selectBox;
    // 选择文本
    private TextView selectText;
    // 确认
    private TextView confirmText;
    // 跳转器
    private ViewPagerFixed pager;
    private ViewPager.OnPageChangeListener pageListener =
            new TakePhotoPageListener(this);
    private TakePhotoPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        int id = ResourceUtil.getLayoutId("plugin_camera_gallery2");
        this.setContentView(id);
        this.context = this;

        // title
        int titleId = ResourceUtil.getId("tv_title");
        this.titleText = (TextView) this.findViewById(titleId);
        int backId = ResourceUtil.getId("gallery_back");

        // back
        this.backButton = (ImageView) this.findViewById(backId);

        // 选择确认
        int confrimId = ResourceUtil.getId("gallery_confirm_textview");

        // confirm button
        this.confirmText = (TextView) this.findViewById(confrimId);
        this.backButton.setOnClickListener(new TakePhotoBackListener(this));
        this.confirmText.setOnClickListener(new TakePhotoConfirmListener(this));

        // photos
        int pagerId = ResourceUtil.getId("gallery01");

        // photos pager
        this.pager = (ViewPagerFixed) this.findViewById(pagerId);

        this.pager.setOnPageChangeListener(this.pageListener);
        // The path arrives under "url", and it is the value AlbumActivity sends from its
        // currentPath.
        this.photoPath = this.getIntent().getStringExtra("url");

        // If decoding throws, no page is added, so pages stays null and the adapter receives null.
        // bitmap then also stays null, which means onDestroy has nothing to recycle.
        try {
            this.bitmap = SelectedPhotos.decodeBitmap(this.photoPath);
            this.addPage(this.bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.pagerAdapter = new TakePhotoPagerAdapter(this, this.pages);
        this.pager.setAdapter(this.pagerAdapter);

        this.pager.setPageMargin(this.getResources()
                .getDimensionPixelOffset(ResourceUtil.getDimenId("ui_10_dip")));
        // There is at most one page, so position 0 is the only valid start.
        this.pager.setCurrentItem(0);

        this.initSelectViews();
    }

    private void initSelectViews() {
        // 选择按钮
        this.selectBox = (CheckBox) this.findViewById(R.id.select);
        this.selectBox.setOnCheckedChangeListener(new TakePhotoSelectListener(this));

        // 选择
        this.selectText = (TextView) this.findViewById(R.id.select_textview);
        this.selectText.setOnClickListener(new TakePhotoSelectTextListener(this));
    }

    @Override
    protected void onDestroy() {
        try {
            // Recycling frees the pixel memory as the screen closes. Setting the field to null
            // afterwards means a second pass cannot recycle the same bitmap again.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // 添加新照片
    private void addPage(Bitmap bmp) {
        // The list is created on first use, so a failed decode leaves it null.
        if (this.pages == null) {
            this.pages = new ArrayList();
        }
        PhotoView imageView = new PhotoView(this);
        imageView.setBackgroundColor(0xff000000);
        imageView.setImageBitmap(bmp);
        imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        this.pages.add(imageView);
    }


}
