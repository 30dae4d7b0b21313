/*
 * Downloads a URL through ImageManager.downloadFile on a background thread. Then, on the UI
 * thread, it passes the local file path and the target view to the callback's loadImageInto.
 */
package com.example.yjzh.util;

import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

class ImageLoadTask extends AsyncTask<String, String, File> {
    private final ImageLoadCallback callback;
    private final ImageView target;
    private final String url;

    ImageLoadTask(String url, ImageLoadCallback callback, ImageView target) {
        this.url = url;
        this.callback = callback;
        this.target = target;
    }

    /**
     * The varargs are ignored; the URL comes from the constructor.
     */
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
            // A null file, from a failed download or a path outside the image directory, ends the
            // task without any callback.
            if (!(this.callback == null || result == null)) {
                this.callback.loadImageInto(result.getPath(), this.target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
