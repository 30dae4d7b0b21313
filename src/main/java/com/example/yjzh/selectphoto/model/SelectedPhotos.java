/*
 * Holds the shared photo selection as static state, read and written by the album screens, and
 * decodes image files at a bounded size for display.
 */
package com.example.yjzh.selectphoto.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.yjzh.selectphoto.util.PhotoItem;

import java.util.ArrayList;

/**
 * 选中的照片：相册选择界面写入，聊天、朋友圈读取
 */
public class SelectedPhotos {

	/**
	 * 解码后图片的最大边长
	 */
	private static final int maxSide = 1000;

	/**
	 * 选中的照片（PhotoItem）
	 */
	public static ArrayList photos = new ArrayList();

	/**
	 * 已加载显示的张数
	 */
	public static int loadedCount = 0;

	/**
	 * 清空选择，释放已解码的图片
	 */
	public static void clear() {
		// Each item's bitmap is dropped before the list is emptied, so the decoded images can be
		// collected once nothing else holds them.
		for (int i = 0; i < photos.size(); i++) {
			PhotoItem item = (PhotoItem) photos.get(i);
			item.setBitmap(null);
		}
		photos.clear();
		loadedCount = 0;
	}

	/**
	 * 解码图片文件，按2的倍数缩小到边长不超过maxSide；失败返回null
	 */
	public static Bitmap decodeBitmap(String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			// Example: a 4000x3000 image tries sample 1, then 2, then 4, where 1000x750 fits, so
			// it decodes at 1000x750.
			while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, options);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
