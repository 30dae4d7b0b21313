/*
 * Shows the photo folders as a grid through FolderAdapter, under a header whose text comes from
 * the "photo" string resource, with a back button handled by ImageFileBackListener. Tapping a
 * folder is handled by FolderClickListener, which opens ShowAllPhoto for that folder.
 */
package com.example.yjzh.selectphoto.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.selectphoto.adapter.FolderAdapter;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.taihe.school.im.R;

public class ImageFile extends BaseActivity {

    private ImageView backButton;

    private com.example.yjzh.selectphoto.adapter.FolderAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int id = ResourceUtil.getLayoutId("plugin_camera_image_file");
        setContentView(id);

        // 向上标志
        backButton = (ImageView) this.findViewById(R.id.btn_left);
        backButton.setOnClickListener(new ImageFileBackListener(this));

        // 文件路径网格
        int fileId = ResourceUtil.getId("fileGridView");
        GridView fileGridView =
                (GridView) this.findViewById(fileId);

        // 标题
        int headerId = ResourceUtil.getId("headerTitle");
        TextView headerTitle =
                (TextView) this.findViewById(headerId);
        // The int overload of setText treats its argument as a string resource id, so the header
        // shows the localized text.
        headerTitle.setText(ResourceUtil.getStringId("photo"));


        // select file adapter
        this.adapter = new FolderAdapter(this);
        fileGridView.setAdapter(this.adapter);
    }

    /**
     * This only delegates, so the back key keeps its default behaviour of finishing the screen.
     */
    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        return super.onKeyDown(kc, event);
    }

}
