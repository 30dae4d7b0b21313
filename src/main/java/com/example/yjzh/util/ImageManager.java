package com.example.yjzh.util;

import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.example.yjzh.bll.AppStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class ImageManager {

    /**
     * Evaluated once, when the class is initialised, so AppStorage must already have its path by
     * then, and later changes to it are not seen.
     */
    public static final String imageDirectory = AppStorage.getInstance().getStoragePath() + "/" + "liaoliaoIM" + "/";

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    private static String stripScheme(String url) {
        String stripped = url;
        int slashIndex = 0;
        try {
            stripped = url.replace("http://", "");
            slashIndex = stripped.indexOf('/');
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null url leaves stripped null, so this check throws NullPointerException to the
        // caller.
        if (!stripped.equals("")) {
            return stripped.substring(slashIndex + 1);
        }
        return "";
    }

    public static String getLocalImagePath(String url) {
        return imageDirectory + stripScheme(url);
    }

    private static boolean isInsideImageDirectory(String localPath) throws IOException {
        String basePath = new File(imageDirectory).getCanonicalPath();
        String targetPath = new File(localPath).getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

    public static File downloadFile(String url) {
        try {
            String localPath = getLocalImagePath(url);
            if (!isInsideImageDirectory(localPath)) {
                throw new IOException("Image path outside image directory: " + url);
            }
            File targetFile;
            // An existing cached file is returned without any network access and without checking
            // its contents.
            if (!fileExists(localPath)) {
                int lastSlash = url.lastIndexOf("/");
                String pathPrefix = url.substring(0, lastSlash + 1);
                String fileName = url.substring(lastSlash + 1, url.length());
                // Only the last path segment is encoded, so ".../p/a b.jpg" requests
                // ".../p/a%20b.jpg"; the rest of the URL is used as given.
                String encodedUrl = pathPrefix + Uri.encode(fileName);
                URL realUrl = new URL(encodedUrl);
                HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // HTTP error statuses make getInputStream throw IOException, so they end in the
                // null return below.
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                ByteArrayBuffer baf = new ByteArrayBuffer(1024);
                // The whole body is buffered in memory before the file is created, so a failed
                // read leaves no partial file in the cache.
                while (true) {
                    int read = bis.read();
                    int current = read;
                    if (read == -1) {
                        break;
                    }
                    baf.append((byte) current);
                }
                ensureParentDirectory(localPath);
                targetFile = new File(localPath);
                if (!targetFile.exists()) {
                    ensureParentDirectory(localPath);
                    targetFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(targetFile);
                try {
                    fos.write(baf.toByteArray());
                } finally {
                    fos.close();
                }
            } else {
                targetFile = new File(localPath);
                return targetFile;
            }
            return targetFile;
        } catch (IOException e1) {
            // Any IOException, including timeouts and the directory check, is logged once and
            // turned into null; other exceptions propagate to the caller.
            Throwable th = e1;
            while (true) {
                Log.d("ImageManager", "Error: " + th);
                return null;
            }
        }
    }

    private static void ensureParentDirectory(String localPath) {
        try {
            // The path always has a '/', since imageDirectory ends with it.
            String dirPath = localPath.substring(0, localPath.lastIndexOf('/'));
            new File(dirPath).mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int copyFile(String sourcePath, String targetUrl) {
        try {
            String localPath = getLocalImagePath(targetUrl);
            if (!isInsideImageDirectory(localPath)) {
                return -1;
            }
            // An existing target is kept and not overwritten, and this case also returns 0, just
            // like a finished copy.
            if (fileExists(localPath)) {
                return 0;
            }
            ensureParentDirectory(localPath);
            InputStream inBuff = new FileInputStream(sourcePath);
            OutputStream outBuff = new FileOutputStream(localPath);
            // Copies in 1 KB chunks; a result of -1 means the target fell outside the directory or
            // the copy threw.
            byte[] b = new byte[1024];
            while (true) {
                int read = inBuff.read(b);
                int len = read;
                if (read <= 0) {
                    inBuff.close();
                    outBuff.close();
                    return 0;
                }
                outBuff.write(b, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void downloadFileAsync(String url, ImageLoadCallback callback) {
        // The tasks read the URL from their own fields, so execute gets no arguments;
        // AsyncTask.execute must be called from the UI thread.
        new FileDownloadTask(url, callback).execute(new String[0]);
    }

    public static void loadImage(ImageView imageView, String url, ImageLoadCallback callback) {
        new ImageLoadTask(url, callback, imageView).execute(new String[0]);
    }
}
