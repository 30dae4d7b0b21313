/*
 * Fetches a URL through ImageManager.downloadFile on a background thread and reports to the
 * callback on the UI thread.
 */
package com.example.yjzh.util;

import android.os.AsyncTask;

import java.io.File;

class FileDownloadTask extends AsyncTask<String, String, File> {
    private final ImageLoadCallback callback;
    private final String url;

    FileDownloadTask(String url, ImageLoadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    protected File doInBackground(String... aurl) {
        try {
            return ImageManager.downloadFile(this.url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void onPostExecute(File result) {
        super.onPostExecute(result);
        try {
            if (this.callback != null) {
                // On success, onImageFailed receives the local path. A null result makes getPath
                // throw, and the catch then calls onImageFailed with "" instead.
                this.callback.onImageFailed(result.getPath());
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onImageFailed("");
            }
            e.printStackTrace();
        }
    }
}
