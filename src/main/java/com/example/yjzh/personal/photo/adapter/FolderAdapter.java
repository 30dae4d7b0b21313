/*
 * List adapter over the static AlbumActivity.albumList, with one row per album showing its name,
 * photo count and a cover taken from its first photo. Covers load through a PhotoLoader owned by
 * this adapter. Each cover view is tagged with the photo path, which is also the loader key, so
 * results can be matched to reused rows.
 */
package com.example.yjzh.personal.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yjzh.customserver.photo.ImageLoadCallback;
import com.example.yjzh.customserver.photo.PhotoLoader;
import com.example.yjzh.personal.photo.AlbumActivity;
import com.example.yjzh.selectphoto.util.PhotoAlbum;
import com.example.yjzh.selectphoto.util.PhotoItem;
import com.example.yjzh.selectphoto.util.ResourceUtil;

/**
 * 相册文件夹列表，数据为AlbumActivity.albumList：封面（第一张照片）、名称、张数。
 */
public class FolderAdapter extends BaseAdapter {
	final Context context;
	private PhotoLoader imageLoader;
	private ImageLoadCallback coverCallback = new FolderCoverCallback(this);

	public FolderAdapter(Context context) {
		this.context = context;
		imageLoader = new PhotoLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView assume the list is set.
		return AlbumActivity.albumList == null ? 0 : AlbumActivity.albumList.size();
	}

	@Override
	public Object getItem(int position) {
		return AlbumActivity.albumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no view to reuse; a reused row still gets every
		// field set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId("plugin_camera_select_folder"), parent, false);
		}
		ImageView coverImage = (ImageView) convertView.findViewById(ResourceUtil.getId("file_image"));
		TextView nameText = (TextView) convertView.findViewById(ResourceUtil.getId("name"));
		TextView countText = (TextView) convertView.findViewById(ResourceUtil.getId("filenum"));
		// The selection mark is always hidden in this list.
		convertView.findViewById(ResourceUtil.getId("choose_back")).setVisibility(View.GONE);

		PhotoAlbum album = (PhotoAlbum) AlbumActivity.albumList.get(position);
		nameText.setText(album.name);
		countText.setText(String.valueOf(album.photos.size()));
		if (album.photos.size() > 0) {
			PhotoItem cover = (PhotoItem) album.photos.get(0);
			// The tag is set before loading and equals the key given to the loader.
			coverImage.setTag(cover.path);
			// thumbPath goes in as url, so the thumbnail file is decoded when it is present; the
			// full path is the cache key.
			imageLoader.loadPhoto(coverImage, cover.thumbPath, cover.path, coverCallback);
		} else {
			// An album with no photos gets a placeholder image instead.
			coverImage.setImageResource(ResourceUtil.getDrawableId("plugin_camera_no_pictures"));
		}
		return convertView;
	}
}
