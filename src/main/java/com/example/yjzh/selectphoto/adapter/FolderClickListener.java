/*
 * Opens ShowAllPhoto for the folder at this listener's position. The album is read from the static
 * AlbumActivity.albums, which AlbumActivity.initViews fills. The album's photos go over through
 * the static ShowAllPhoto.photos, and its name goes in the "folderName" extra. albums must already
 * hold an entry at position, and that album's photos must be an ArrayList for the cast.
 */
package com.example.yjzh.selectphoto.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.yjzh.selectphoto.activity.AlbumActivity;
import com.example.yjzh.selectphoto.activity.ShowAllPhoto;
import com.example.yjzh.selectphoto.util.PhotoAlbum;

import java.util.ArrayList;

class FolderClickListener implements View.OnClickListener {

    final FolderAdapter adapter;
    private ImageView imageView;
    private int position;
    private Intent intent;

    public FolderClickListener(FolderAdapter adapter, int position, Intent intent, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.intent = intent;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The static handoff is set before startActivity so that ShowAllPhoto can read it when it
        // starts.
        ShowAllPhoto.photos = (ArrayList) ((PhotoAlbum) AlbumActivity
                .albums.get(position)).photos;
        Intent intent = new Intent();
        intent.putExtra("folderName", ((PhotoAlbum) AlbumActivity.albums.get(position)).name);
        intent.setClass(adapter.context, ShowAllPhoto.class);
        adapter.context.startActivity(intent); // 打开指定文件夹下的照片
        // The row's image view becomes visible after the folder screen is launched.
        imageView.setVisibility(View.VISIBLE);
    }

}
