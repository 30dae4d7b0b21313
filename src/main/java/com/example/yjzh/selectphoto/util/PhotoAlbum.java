package com.example.yjzh.selectphoto.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册（图片所在的文件夹）
 */
public class PhotoAlbum {
	/**
	 * 文件夹名
	 */
	public String name;
	/**
	 * 文件夹中的照片（PhotoItem）
	 */
	public List photos = new ArrayList();
}
