/*
 * Reads every image on external storage from the media store, attaches thumbnail paths from a
 * separate query keyed by image id, and groups the images into albums by folder name in the order
 * folders first appear. The singleton caches the result until a refresh is asked for, and init
 * must run first to supply the ContentResolver.
 */
package com.example.yjzh.selectphoto.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读取图片，按文件夹分成相册
 */
public class AlbumManager {

	private static AlbumManager instance;

	private ContentResolver resolver;
	private List albums = null;

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	public void init(Context context) {
		// Without this call resolver is null, both queries fail inside their try blocks, and empty
		// results come back.
		resolver = context.getContentResolver();
	}

	/**
	 * 相册列表（PhotoAlbum）；refresh为true或尚未读取时重新读取媒体库
	 */
	public List getAlbums(boolean refresh) {
		// Later calls without refresh return the same list instance.
		if (refresh || albums == null) {
			albums = readAlbums();
		}
		return albums;
	}

	private List readAlbums() {
		Map thumbnails = readThumbnails();
		LinkedHashMap byFolder = new LinkedHashMap();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
			// Column indexes follow the columns array: 0 id, 1 file path, 2 folder name, 3 date
			// taken.
			while (cursor != null && cursor.moveToNext()) {
				PhotoItem item = new PhotoItem();
				item.id = cursor.getString(0);
				item.path = cursor.getString(1);
				item.dateTaken = cursor.getLong(3);
				// An image with no thumbnail row gets a null thumbPath.
				item.thumbPath = (String) thumbnails.get(item.id);
				String folder = cursor.getString(2);
				// LinkedHashMap keeps folders in first-seen order; a null folder name still forms
				// its own album, because the map accepts a null key.
				PhotoAlbum album = (PhotoAlbum) byFolder.get(folder);
				if (album == null) {
					album = new PhotoAlbum();
					album.name = folder;
					byFolder.put(folder, album);
				}
				album.photos.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// If the query fails midway, the albums gathered so far are returned, possibly none.
		return new ArrayList(byFolder.values());
	}

	/**
	 * 图片id到缩略图路径
	 */
	private Map readThumbnails() {
		HashMap thumbnails = new HashMap();
		String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				// If an image has several thumbnail rows, the last one read wins.
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return thumbnails;
	}
}
