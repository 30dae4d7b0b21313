/*
 * Builds a photo picker grid and tracks which photos are chosen. onCreate loads every album from
 * AlbumManager and flattens them into one list behind a leading "camera" item. It sorts that list
 * with PhotoTimeComparator and shows it through PhotoGridAdapter. The adapter reads and the
 * listeners change the shared SelectedPhotos.photos list, and updateButtons enables preview and
 * confirm only while that list is nonempty. Results from the capture, confirm and preview screens
 * arrive in onActivityResult, which either chains to GalleryTakePhotoActivity or returns the data
 * to the caller and finishes. The static albums list is filled in initViews and later read by
 * FolderClickListener by index.
 */
package com.example.yjzh.selectphoto.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.selectphoto.adapter.PhotoGridAdapter;
import com.example.yjzh.selectphoto.util.AlbumManager;
import com.example.yjzh.selectphoto.util.PhotoAlbum;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.selectphoto.model.SelectedPhotos;
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 活动：相册照片选择
 */
public class AlbumActivity extends BaseActivity {

    /**
     * The order matters: initViews creates the adapter and the buttons, bindListeners attaches
     * listeners to them, and updateButtons needs previewButton and okButton to exist, so moving a
     * call earlier leads to a null dereference.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.plugin_camera_album);
        this.context = this;

        // Registration here is paired with unregisterReceiver in onDestroy, so the receiver only
        // gets broadcasts with this action while the screen exists.
        IntentFilter filter = new IntentFilter("data.broadcast.action");
        registerReceiver(this.receiver, filter);

        // The placeholder is static, so every instance shares it, and each onCreate replaces it
        // with a freshly decoded copy.
        AlbumActivity.placeholderBitmap =
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.plugin_camera_no_pictures);
        initViews();
        bindListeners();

        updateButtons();
    }

    /**
     * The selection may have changed in another screen, so notifyDataSetChanged re-runs getView
     * and each row re-reads its checked state from SelectedPhotos.photos. Exceptions are printed
     * and swallowed so that super.onResume is still reached.
     */
    protected void onResume() {
        try {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            updateButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * The receiver registered in onCreate is let go with the screen.
     */
    protected void onDestroy() {
        unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    private void initViews() {
        this.albumManager = AlbumManager.getInstance();
        this.albumManager.init(this.getApplicationContext());

        // The albums are kept static so that FolderClickListener can index into the same list that
        // built this grid.
        AlbumActivity.albums = this.albumManager.getAlbums(true);

        // create item list
        this.photos = new ArrayList();
        // The synthetic first item has no path; PhotoGridAdapter recognises it by its type
        // "camera". It gets the current time as dateTaken so the comparator has a time to order it
        // by.
        PhotoItem photoItem = new PhotoItem();
        photoItem.type = "camera";
        photoItem.dateTaken = System.currentTimeMillis();

        this.photos.add(photoItem);

        for (int i = 0; i < AlbumActivity.albums.size(); i++) {
            this.photos.addAll(((PhotoAlbum) AlbumActivity.albums.get(i)).photos);
        }

        // If sorting throws, the exception is discarded and the list keeps insertion order: the
        // camera item first, then each album's photos in album order.
        try {
            Collections.sort(this.photos, comparator);
        } catch (Exception e) {
            e.getMessage();
        }

        this.backButton = (ImageView)
                this.findViewById(ResourceUtil.getId("back"));

        this.cancelButton = (Button)
                this.findViewById(ResourceUtil.getId("cancel"));

        this.cancelButton.setOnClickListener(new AlbumCancelListener(this));

        // back button
        this.backButton.setOnClickListener(new AlbumBackListener(this));

        // preview button
        this.previewButton = (ImageView)
                this.findViewById(ResourceUtil.getId("preview"));
        this.previewButton.setOnClickListener(new AlbumPreviewListener(this));
        this.intent = this.getIntent();
        this.intent.getExtras();

        // get grid view
        this.gridView = (GridView) this.findViewById(ResourceUtil.getId("myGrid"));

        // set adapter
        this.adapter = new PhotoGridAdapter(this, this.photos, SelectedPhotos.photos);
        this.gridView.setAdapter(this.adapter); // set grid item adapter
        this.emptyText = (TextView) this.findViewById(ResourceUtil.getId("myText"));
        this.gridView.setEmptyView(this.emptyText);

        // confirm button
        this.okButton = (ImageView)
                this.findViewById(ResourceUtil.getId("ok_button"));

    }

    /**
     * This must run after initViews, because adapter and okButton are only assigned there.
     */
    private void bindListeners() {
        this.adapter.setCheckListener(new AlbumItemCheckListener(this));
        this.okButton.setOnClickListener(new AlbumOkListener(this));
    }

    // 接受照相界面传回的数据
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored and the screen
        // stays open.
        if (resultCode == -1) {
            switch (requestCode) {
                // Request codes 1, 2 and 3 match requestCapture, requestConfirm and
                // requestPreview. After a capture, the captured file path goes to the confirm
                // screen under "url", and its result comes back here as request 2.
                case 1:
                    try {
                        Intent intent = new Intent(this, GalleryTakePhotoActivity.class);
                        intent.putExtra("url", this.currentPath);

                        this.startActivityForResult(intent, 2);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                // The confirm screen's result is passed on to this screen's caller, marked
                // isTakePhoto true. If data is null, putExtra throws, the Throwable is printed,
                // and the activity does not finish.
                case 2:
                    try {
                        data.putExtra("isTakePhoto", true);
                        AlbumActivity.this.setResult(-1, data);
                        AlbumActivity.this.finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                // The preview result is forwarded the same way but marked isTakePhoto false, so
                // the caller can tell a picked photo from a captured one.
                case 3:
                    try {
                        data.putExtra("isTakePhoto", false);
                        AlbumActivity.this.setResult(-1, data);
                        AlbumActivity.this.finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Returns true only when the item was in the selection. In that case List.remove(Object) drops
     * its first equal occurrence, and an absent item leaves the list unchanged.
     */
    final boolean unselect(PhotoItem photoitem) {
        boolean b = false;
        if (SelectedPhotos.photos.contains(photoitem)) {
            b = true;
            SelectedPhotos.photos.remove(photoitem);
        }
        return b;
    }

    /**
     * 刷新预览 / 确认对应按钮
     */
    public void updateButtons() {
        // The enabled and disabled states differ in pressed state, clickability and icon together.
        // For example, with 0 selected, both buttons ignore taps; after one selection, both become
        // clickable.
        if (SelectedPhotos.photos.size() > 0) {
            this.previewButton.setPressed(true);
            this.okButton.setPressed(true);
            this.previewButton.setClickable(true);
            this.okButton.setClickable(true);
            this.okButton.setImageResource(R.drawable.album_ok_able);
            this.previewButton.setImageResource(R.drawable.album_preview_able);
        } else {
            this.previewButton.setPressed(false);
            this.previewButton.setClickable(false);
            this.okButton.setPressed(false);
            this.okButton.setClickable(false);
            this.okButton.setImageResource(R.drawable.album_ok_unable);
            this.previewButton.setImageResource(R.drawable.album_preview_unable);
        }
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // The back key clears the global selection so that the next picker starts empty. Returning
        // super's result keeps the default back handling, which finishes the activity.
        if (kc == KeyEvent.KEYCODE_BACK) {
            SelectedPhotos.photos.clear();
        }
        return super.onKeyDown(kc, event);
    }

    private Context context; // 上下文对象
    private GridView gridView; // 照片表格
    Intent intent; // 活动Intent
    private TextView emptyText; // 无照片提示文字
    /**
     * 预览按钮
     */
    private ImageView previewButton;
    /**
     * 确认按钮
     */
    private ImageView okButton;

    private ImageView backButton;
    private Button cancelButton;

    private AlbumManager albumManager;

    /**
     * This is created during construction, before onCreate, and is used only by the sort in
     * initViews.
     */
    private Comparator comparator = new PhotoTimeComparator(this);

    com.example.yjzh.selectphoto.adapter.PhotoGridAdapter adapter;

    private final int requestCapture = 1;
    private final int requestConfirm = 2;
    private final int requestPreview = 3;

    /**
     * This starts empty and is the value sent as the "url" extra when a capture result arrives for
     * request 1.
     */
    String currentPath = "";

    /**
     * Created at construction so that onCreate can register it and onDestroy can unregister the
     * same instance.
     */
    BroadcastReceiver receiver = new AlbumReceiver(this);


    public static Bitmap placeholderBitmap = null;


    // 图片集
    ArrayList photos;
    // 文件夹集
    public static List albums;


}
