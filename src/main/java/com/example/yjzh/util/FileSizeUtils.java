/*
 * Reads a file's byte count and formats byte counts in binary units, 1024 bytes to the K.
 */
package com.example.yjzh.util;

import com.example.yjzh.bll.CommonUtil;

import java.io.File;
import java.io.FileInputStream;

public class FileSizeUtils {
	public static long getFileSize(File f) {
		long size = 0;
		try {
			// A missing file or any error gives 0, so a result of 0 does not prove the file is
			// empty.
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(f);
				size = (long) fis.available();
				fis.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String formatSize(long fileS) {
		// Each larger unit divides by 1024 once more before CommonUtil.formatPriceTrimmed formats
		// the value; 1536 bytes passes 1.5 and gets "K".
		if (fileS < 1024) {
			return String.valueOf(CommonUtil.formatPriceTrimmed((double) fileS)) + "B";
		} else if (fileS < 1048576) {
			return String.valueOf(CommonUtil.formatPriceTrimmed(((double) fileS) / 1024.0d)) + "K";
		} else if (fileS < 1073741824) {
			return String.valueOf(CommonUtil.formatPriceTrimmed(((double) fileS) / 1024.0d / 1024.0d)) + "M";
		} else {
			return String.valueOf(CommonUtil.formatPriceTrimmed(((double) fileS) / 1024.0d / 1024.0d / 1024.0d)) + "G";
		}
	}

	public static boolean isLargerThan500MB(long fileS) {
		// The comparison is strict: 524288000 bytes, exactly 500 MiB, gives false.
		return (((double) fileS) / 1024.0d) / 1024.0d > 500.0d;
	}
}
