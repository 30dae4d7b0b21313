/*
 * Opens a file in another app through ACTION_VIEW, taking the MIME type from the file's
 * lower-cased extension.
 */
package com.example.yjzh.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 用系统里能打开这种文件的应用打开文件，类型按扩展名取。
 */
public class FileOpener {

	public static void openFile(File file, Context context) {
		try {
			String name = file.getName();
			String type = null;
			int dot = name.lastIndexOf('.');
			if (dot >= 0) {
				// Example: "Report.PDF" gives "pdf", which is looked up as application/pdf.
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
			}
			if (type == null) {
				type = "*/*";
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets a context that is not an activity start the viewer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), type);
			context.startActivity(intent);
		} catch (Exception e) {
			// Any failure, such as no app for the type, is printed and ignored; the user sees
			// nothing.
			e.printStackTrace();
		}
	}
}
