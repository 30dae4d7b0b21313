/*
 * Singleton whose getStoragePath returns the absolute path of the external storage root directory.
 */
package com.example.yjzh.bll;

import android.os.Environment;

/**
 * 应用文件存放的根目录（外部存储）。
 */
public class AppStorage {

	private static final AppStorage instance = new AppStorage();

	public static AppStorage getInstance() {
		return instance;
	}

	/* 图片、崩溃日志等文件的存放目录 */
	public String getStoragePath() {
		// The path is read again on each call, not cached.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
