/*
 * Turns a picked Uri into a file path. Document Uris are handled by provider authority, content
 * Uris by a query of their _data column, and file Uris give their path directly. Every unmatched
 * case or exception ends in "".
 */
package com.example.yjzh.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把选择文件返回的Uri换成文件路径，包括文档选择器返回的Uri。取不到时返回""。
 */
public class FilePathResolver {

	public static String resolvePath(Context context, Uri uri) {
		try {
			if (DocumentsContract.isDocumentUri(context, uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				// The document id has the form "type:rest", for example "image:45" or
				// "primary:DCIM/a.jpg".
				String[] split = docId.split(":");
				if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
					if ("primary".equalsIgnoreCase(split[0])) {
						// "primary:DCIM/a.jpg" becomes the external storage root plus
						// "/DCIM/a.jpg"; other volumes fall through to "".
						return Environment.getExternalStorageDirectory() + "/" + split[1];
					}
				} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
					if (docId.startsWith("raw:")) {
						// A "raw:" id already holds the path after its four-character prefix.
						return docId.substring(4);
					}
					// A non-numeric id cannot be appended as a row id, so the original Uri is
					// queried instead.
					if (!docId.matches("\\d+")) {
						return queryData(context, uri, null, null);
					}
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(docId));
					return queryData(context, contentUri, null, null);
				} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
					Uri contentUri = null;
					if ("image".equals(split[0])) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(split[0])) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(split[0])) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					if (contentUri != null) {
						// "image:45" queries the images table for _id 45; an unknown type falls
						// through to "".
						return queryData(context, contentUri, "_id=?", new String[] { split[1] });
					}
				}
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				return queryData(context, uri, null, null);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
		String path = "";
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
				selection, selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					// getColumnIndexOrThrow throws when the column is absent, and resolvePath's
					// catch turns that into "".
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
				}
			} finally {
				cursor.close();
			}
		}
		// A null cursor, no row, or a null column value all give "".
		return path == null ? "" : path;
	}
}
