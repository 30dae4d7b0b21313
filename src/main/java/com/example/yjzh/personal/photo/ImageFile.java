/*
 * Shows the photo folder list: a grid backed by FolderAdapter under a header titled from the
 * "photo" string resource, plus a back button. AlbumActivity opens it from its back arrow through
 * OpenFolderClickListener, passing along its own launch intent.
 */
package com.example.yjzh.personal.photo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.personal.photo.adapter.FolderAdapter;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.taihe.school.im.R;

public class ImageFile extends BaseActivity {
    private ImageView backButton;
    private FolderAdapter folderAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("plugin_camera_image_file"));
        backButton = ((ImageView) findViewById(R.id.btn_left));
        backButton.setOnClickListener(new ImageFileBackClickListener(this));
        GridView localGridView = (GridView) findViewById(ResourceUtil.getId("fileGridView"));
        TextView localTextView = (TextView) findViewById(ResourceUtil.getId("headerTitle"));
        localTextView.setText(ResourceUtil.getStringId("photo"));
        this.folderAdapter = new FolderAdapter(this);
        localGridView.setAdapter(this.folderAdapter);
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
