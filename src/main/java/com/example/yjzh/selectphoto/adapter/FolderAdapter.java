/*
 * Builds the folder grid from the static AlbumActivity.albums. Each row shows the folder name, its
 * photo count and a cover: the folder's first photo loaded through PhotoLoader, or a placeholder
 * when the folder is empty. Rows are recycled through a holder kept in the view's tag, and each
 * bind attaches a new click listener carrying that row's position.
 */
package com.example.yjzh.selectphoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.selectphoto.activity.AlbumActivity;
import com.example.yjzh.selectphoto.util.PhotoAlbum;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.util.ResourceUtil;

// 相册文件夹GridView适配器，数据为AlbumActivity.albums
public class FolderAdapter extends BaseAdapter {

    /**
     * Log tag shared with FolderImageCallback.
     */
    final String tag = getClass().getSimpleName();
    final Context context; // 上下文对象
    private PhotoLoader imageLoader; // 图片加载器
    private ImageLoadCallback imageCallback = new FolderImageCallback(this);

    public FolderAdapter(Context context) {
        this.context = context;
        imageLoader = new PhotoLoader(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        // A null albums list counts as no folders, so the grid stays empty until the list is set.
        return AlbumActivity.albums == null ? 0 : AlbumActivity.albums.size();
    }

    @Override
    public Object getItem(int position) {
        return AlbumActivity.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            // New rows only: the layout and views are found by name through ResourceUtil, which
            // must already be initialised, and the holder is stored in the tag for reuse.
            holder = new FolderViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId("plugin_camera_select_folder"), parent, false);
            holder.coverImage = (ImageView) convertView.findViewById(ResourceUtil.getId("file_image"));
            holder.nameText = (TextView) convertView.findViewById(ResourceUtil.getId("name"));
            holder.countText = (TextView) convertView.findViewById(ResourceUtil.getId("filenum"));
            holder.checkImage = (ImageView) convertView.findViewById(ResourceUtil.getId("choose_back"));
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no view lookups are repeated.
            holder = (FolderViewHolder) convertView.getTag();
        }

        PhotoAlbum album = (PhotoAlbum) AlbumActivity.albums.get(position);
        holder.nameText.setText(album.name);
        holder.countText.setText(String.valueOf(album.photos.size()));
        // The check mark is hidden on every bind, so a recycled row never keeps one.
        holder.checkImage.setVisibility(View.GONE);
        // 封面为文件夹的第一张照片
        if (album.photos.size() > 0) {
            PhotoItem cover = (PhotoItem) album.photos.get(0);
            // The tag is set to the cover's full path before the load starts, so a load result can
            // be matched against the row that still shows this folder.
            holder.coverImage.setTag(cover.path);
            imageLoader.loadPhoto(holder.coverImage, cover.thumbPath, cover.path, imageCallback);
        } else {
            holder.coverImage.setImageResource(ResourceUtil.getDrawableId("plugin_camera_no_pictures"));
        }
        // A new listener per bind ties the click to this position rather than to the one the
        // recycled view was first built for.
        convertView.setOnClickListener(new FolderClickListener(this, position, new Intent(), holder.checkImage));
        return convertView;
    }
}
