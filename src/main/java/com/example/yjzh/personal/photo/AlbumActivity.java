/*
 * Shows a grid of every photo from AlbumManager's albums, sorted newest first and led by a camera
 * tile, and lets the user pick photos into the static list SelectedPhotos.selectedItems. onCreate
 * registers a refresh receiver, builds the item list, views and adapter in initData, and then
 * attaches listeners and sets the button state. That order matters, because setListeners and
 * updateButtons use the adapter and buttons that initData creates. A camera capture goes on to
 * GalleryTakePhotoActivity, and preview opens GalleryActivity. Each of those, on RESULT_OK, passes
 * its returned intent up with an isTakePhoto flag and finishes this screen.
 */
package com.example.yjzh.personal.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.taihe.school.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AlbumActivity extends BaseActivity {
    /**
     * Filled by initData from AlbumManager. It is static, so it holds whatever the last created
     * instance loaded.
     */
    public static List albumList;
    /**
     * Decoded from the no-pictures drawable in each onCreate, replacing any earlier bitmap held in
     * this static field.
     */
    public static Bitmap emptyBitmap;
    Intent intent;
    PhotoGridAdapter adapter;
    /**
     * Holds the camera placeholder plus every album photo, sorted by date. Grid positions index
     * this list, and CameraOrSelectListener treats position 0 as the camera tile.
     */
    ArrayList items;
    private Button cancelButton;
    private GridView gridView;
    private Context context;
    private TextView emptyView;
    private AlbumManager photoLoader;
    private ImageView okButton;
    private ImageView previewButton;
    private ImageView backButton;

    /**
     * Request codes used by onActivityResult. CameraOrSelectListener and PreviewClickListener pass
     * the literals 1 and 3, which must stay equal to requestCamera and requestPreview.
     */
    private final int requestCamera = 1;
    private final int requestGallery = 2;
    private final int requestPreview = 3;

    /**
     * Redraws the grid when the broadcast arrives. It is registered in onCreate and must be
     * unregistered in onDestroy, or the activity would leak.
     */
    BroadcastReceiver refreshReceiver = new AlbumRefreshReceiver(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        context = this;
        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        registerReceiver(this.refreshReceiver, intentFilter);
        // Decoded before initData, so the bitmap already exists when the adapter is built.
        emptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
        initData();
        setListeners();
        // Sets the preview and confirm buttons to match whatever selection already exists in the
        // static list.
        updateButtons();
    }

    @Override
    protected void onResume() {
        try {
            // The shared selection can change while this screen is hidden, so the grid checks and
            // buttons are redrawn on return. The null check covers a resume before the adapter
            // exists.
            if (this.adapter != null)
                this.adapter.notifyDataSetChanged();
            updateButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * The receiver registered in onCreate is let go with the screen.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(this.refreshReceiver);
        super.onDestroy();
    }

    /**
     * Sorts items newest first. It is a field initializer, so it is set before onCreate calls
     * initData.
     */
    private Comparator dateComparator = new DateDescComparator(this);

    private void initData() {
        photoLoader = AlbumManager.getInstance();
        this.photoLoader.init(getApplicationContext());

        this.albumList = this.photoLoader.getAlbums(true);

        this.items = new ArrayList();
        // Camera placeholder with type "camera". Its date is the current time, so it is the newest
        // entry when the list is sorted by date.
        Object firstItem = new PhotoItem();
        ((PhotoItem) firstItem).type = "camera";
        ((PhotoItem) firstItem).dateTaken = System.currentTimeMillis();
        items.add(firstItem);
        // Adds the photos of each album in turn. A photo listed in two albums would appear twice.
        for (int i = 0; i < albumList.size(); i++) {
            this.items.addAll(((PhotoAlbum) this.albumList.get(i)).photos);
        }
        try {
            // A failed sort is swallowed, which leaves the list in insertion order with the camera
            // tile first.
            Collections.sort(items, dateComparator);
        } catch (Exception e) {
            e.getMessage();
        }
        backButton = ((ImageView) findViewById(ResourceUtil.getId("back")));
        this.cancelButton = ((Button) findViewById(ResourceUtil.getId("cancel")));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        // The back arrow does not close this screen. It opens the folder list in ImageFile.
        backButton.setOnClickListener(new OpenFolderClickListener(this));
        previewButton = ((ImageView) findViewById(ResourceUtil.getId("preview")));
        this.previewButton.setOnClickListener(new PreviewClickListener(this));
        this.intent = getIntent();
        this.intent.getExtras();
        this.gridView = ((GridView) findViewById(ResourceUtil.getId("myGrid")));
        // The adapter gets the same static selection list, so it can show which tiles are checked.
        this.adapter = new PhotoGridAdapter(this, this.items, SelectedPhotos.selectedItems);
        this.gridView.setAdapter(this.adapter);
        this.emptyView = ((TextView) findViewById(ResourceUtil.getId("myText")));
        this.gridView.setEmptyView(this.emptyView);
        this.okButton = ((ImageView) findViewById(ResourceUtil.getId("ok_button")));
    }

    private void setListeners() {
        adapter.setCheckListener(new CameraOrSelectListener(this));
        this.okButton.setOnClickListener(new ConfirmClickListener(this));
    }

    String cameraFilePath = "";

    /**
     * Only RESULT_OK (-1) is handled. Example chain: camera result (1) opens
     * GalleryTakePhotoActivity with cameraFilePath; its OK (2) returns with isTakePhoto true; a
     * preview OK (3) returns with isTakePhoto false.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1)
            return;
        try {
            switch (requestCode) {
                case requestCamera:
                    Intent intent = new Intent(this, GalleryTakePhotoActivity.class);
                    intent.putExtra("url", this.cameraFilePath);
                    startActivityForResult(intent, requestGallery);
                    break;
                case requestGallery:
                    data.putExtra("isTakePhoto", true);
                    setResult(-1, data);
                    finish();
                    break;
                case requestPreview:
                    data.putExtra("isTakePhoto", false);
                    setResult(-1, data);
                    finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the item was in the selection and has now been removed. Matching uses
     * equals through contains and remove.
     */
    final boolean deselectItem(PhotoItem paramPhotoItem) {
        boolean selected = false;
        if (SelectedPhotos.selectedItems.contains(paramPhotoItem)) {
            SelectedPhotos.selectedItems.remove(paramPhotoItem);
            selected = true;
        }
        return selected;
    }

    public void updateButtons() {
        // Both buttons are clickable and show their enabled images only while at least one photo
        // is selected.
        if (SelectedPhotos.selectedItems.size() > 0) {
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

    /**
     * On back, selected entries whose path is null or empty are dropped before the default back
     * handling runs. Other keys go straight to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                for (Iterator it = SelectedPhotos.selectedItems.iterator(); it.hasNext(); ) {
                    PhotoItem photoItem = (PhotoItem) it.next();

                    if (TextUtils.isEmpty(photoItem.path)) {
                        it.remove();
                    }
                }

        }


        return super.onKeyDown(keyCode, event);
    }

}
