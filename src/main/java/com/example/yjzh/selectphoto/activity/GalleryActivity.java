/*
 * Shows the currently selected photos as swipeable zoomable pages. onCreate decodes one bitmap per
 * entry of SelectedPhotos.photos, in list order, and wraps each in a black-backed PhotoView. It
 * passes the pages to GalleryPagerAdapter. The back, delete, select, select-text, confirm and
 * page-change listeners each receive this activity and work on its package-visible fields such as
 * index, pages, selectBox and pager. The title shows the zero-based index as a one-based count
 * over the selection size.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.example.yjzh.selectphoto.zoom.PhotoView;
import com.example.yjzh.selectphoto.zoom.ViewPagerFixed;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through SelectedPhotos.photos, one page per selected photo.
 */
public class GalleryActivity extends BaseActivity {

    private Context context; // 上下文对象
    // 返回按钮
    private ImageView backButton;
    TextView titleText;
    // 删除
    private Button deleteButton;

    /**
     * This is the zero-based current page and is shown as index + 1 by updateTitle. For example,
     * index 2 with 5 selected photos displays "3/5".
     */
    int index = 0;
    // 图集
    ArrayList pages = null;
    // 集合
    public List photoList = new ArrayList();
    public List selectedList = new ArrayList();
    public List takenList = new ArrayList();
    private Intent intent;

    // 启动位置
    private int startPosition;
    // 选择框
    CheckBox selectBox;
    // 选择文本
    private TextView selectText;
    // 确认
    private TextView confirmText;
    // 跳转器
    ViewPagerFixed pager;
    boolean loading = false;

    GalleryPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageListener =
            new GalleryPageChangeListener(this);


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int id = ResourceUtil.getLayoutId("plugin_camera_gallery1");
        setContentView(id);
        this.context = this;

        // 设置标题栏
        int titleId = ResourceUtil.getId("tv_title");
        this.titleText = (TextView) this.findViewById(titleId);

        // 返回键
        int backId = ResourceUtil.getId("gallery_back");
        this.backButton = (ImageView) this.findViewById(backId);

        // 删除键
        int deleteId = ResourceUtil.getId("gallery_del");
        this.deleteButton = (Button) this.findViewById(deleteId);

        this.backButton.setOnClickListener(new GalleryBackListener(this));
        this.deleteButton.setOnClickListener(new GalleryDeleteListener(this));

        this.intent = this.getIntent();
        this.intent.getExtras();
        // The "position" extra must be a decimal string. A missing or non-numeric value makes
        // parseInt throw, and onCreate fails.
        this.startPosition = Integer.parseInt(this.intent.getStringExtra("position"));

        // This runs before any page exists, while index is still 0, so the first title reads "1/N"
        // when N photos are selected.
        this.updateTitle();

        // 跳转
        int pagerId = ResourceUtil.getId("gallery01");
        this.pager = (ViewPagerFixed) this.findViewById(pagerId);
        this.pager.setOnPageChangeListener(this.pageListener);

        // 添加每张照片
        for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
            this.addPage(((PhotoItem) SelectedPhotos.photos.get(i)).getBitmap());
        }

        // 跳转器适配器
        this.pagerAdapter = new GalleryPagerAdapter(this, this.pages);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setPageMargin(this.getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("ui_10_dip")));
        // The first visible page comes from the int extra "ID" (default 0), not from
        // startPosition.
        int id2 = this.intent.getIntExtra("ID", 0);
        this.pager.setCurrentItem(id2);

        // Called last, so the select views are attached only after the pager and its adapter are
        // set up.
        this.initSelectViews();
    }

    // 初始化选择键
    private void initSelectViews() {
        // 选择按钮
        this.selectBox = (CheckBox) this.findViewById(R.id.select);
        this.selectBox.setOnCheckedChangeListener(new GallerySelectListener(this));

        // 选择
        this.selectText = (TextView) this.findViewById(R.id.select_textview);
        this.selectText.setOnClickListener(new GallerySelectTextListener(this));

        // 确认
        this.confirmText = (TextView) this.findViewById(R.id.confirm_textview);
        this.confirmText.setOnClickListener(new GalleryConfirmListener(this));
    }

    // 添加新照片
    private void addPage(Bitmap bmp) {
        if (this.pages == null) {
            this.pages = new ArrayList();
        }
        PhotoView imageView = new PhotoView(this);
        // 0xff000000 is opaque black, which fills the area around photos whose aspect ratio
        // differs from the screen.
        imageView.setBackgroundColor(0xff000000);
        imageView.setImageBitmap(bmp);
        imageView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));
        this.pages.add(imageView);
    }

    /**
     * With an empty selection the title is not touched, so it keeps whatever text it last showed.
     */
    public void updateTitle() {
        if (SelectedPhotos.photos.size() > 0) {
            this.titleText.setText((index + 1) + "/"
                    + SelectedPhotos.photos.size());
        }
    }


    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        return super.onKeyDown(kc, event);
    }
}
