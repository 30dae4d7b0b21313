/*
 * Maps an image URL to a file under imageDir and loads it as a Bitmap. If that file exists it is
 * decoded; otherwise the bytes are fetched over HttpURLConnection, written to the file and decoded
 * from disk. Each display method starts a new one-shot AsyncTask whose background step calls
 * loadBitmap and whose UI step hands the cache path to a callback; preloadImage's task uses
 * fetchBitmap. currentTask is shared state: displayProgressImage sets it, readStream reports
 * percentages through it while bytes arrive, and ProgressImageTask clears it on completion. Errors
 * are printed or logged and surface as null or false.
 */
package com.example.yjzh.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.example.yjzh.bll.AppStorage;
import com.example.yjzh.customserver.photo.DownloadStateListener;
import com.example.yjzh.personal.PhotoLoadCallback;
import com.example.yjzh.selectphoto.model.SelectedPhotos;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    /**
     * 默认的存储图片路径
     */
    public static final String imageDir = AppStorage.getInstance().getStoragePath() + "/" + "liaoliaoIM" + "/image/";
    /**
     * 当前的异步下载任务
     */
    static ProgressImageTask currentTask = null;

    /**
     * 判断本地图片是否存在
     */
    static boolean fileExists(String aFilePath) {
        try {
			File localImageFile = new File(aFilePath);
            return localImageFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 从网络上拿到图片的名称
     */
    private static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String fileName = "";
        try {
            int lastIndex = path.lastIndexOf('/');
            fileName = !path.equals("") ? path.substring(lastIndex + 1) + "1" : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * 获取图片本地地址
     */
    public static String getCachePath(String path) {
        String fileName = getFileName(path);
        return imageDir + fileName;
    }

    /**
     * 判断图片是否已经缓存
     */
    public static boolean isCached(String path, String aFilePath) {
        try {
            String filePath = getCachePath(path);
            // True only when the cache file exists and aFilePath equals the computed path exactly;
            // a null aFilePath on an existing file throws inside the try and yields false.
            return fileExists(filePath) && aFilePath.equals(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 下载图片，优先使用本地缓存
     */
    public static Bitmap loadBitmap(String path) {

        Bitmap bitmap = null;
        try {
            // The Throwable catch also covers OutOfMemoryError while decoding, so callers see null
            // instead of a crash.
            String filePath = getCachePath(path);
            // 判断本地是否有缓存，如果有就直接从本地返回
            if (fileExists(filePath)) {
                bitmap = SelectedPhotos.decodeBitmap(filePath);
            } else {
                // 通过网络下载图片
                bitmap = fetchBitmap(path, filePath);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmap;
    }
    
    

    /**
     * 判断文件是否需要下载
     */
    public static Boolean needsDownload(String path) {
        // True whenever no file exists at the cache path, including when fileExists swallows an
        // exception.
        return fileExists(getCachePath(path)) ? false : true;
    }

    /**
     * 下载图片
     */
    static Bitmap fetchBitmap(String path, String targetPath) {
        Bitmap bitmap = downloadAndDecode(path, targetPath);
        return bitmap;
    }

    /**
     * 保存图片到本地
     */
    private static void saveFile(String file, byte[] data) {
        try {
            //判断文件是否已经存在
            File saveFile = new File(file);
            // An existing file is not deleted; FileOutputStream truncates it, so a new download
            // replaces the old bytes.
            if(!saveFile.exists()){
				ensureParentDir(file);
				saveFile.createNewFile();
			}
            FileOutputStream fos = new FileOutputStream(saveFile);
            try {
                fos.write(data);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("ImageUtils", "图片保存失败，异常信息是：" + e.toString());
        }
    }

    private static void ensureParentDir(String file) {
        // Directories are created whenever the path has a parent segment, as in
        // ".../image/a.jpg1".
        if (file.lastIndexOf('/') > 0) {
            String tmpStr = file.substring(0, file.lastIndexOf('/'));
            File parentFile = new File(tmpStr);
            parentFile.mkdirs();
        }
    }

    /**
     * 从网络下载图片并保存至本地
     */
    private static Bitmap downloadAndDecode(String path, String targetPath) {
        Bitmap bitmap = null;
        try {
            // The bytes are written to targetPath first and the Bitmap is decoded from that file,
            // so the returned image is the one now cached.
            byte[] bytes = downloadBytes(path);
            if (bytes == null) {
                Log.e("ImageUtils", "没有得到图片的byte，问题可能是path：" + path);
                return null;
            } else {

                // saveFile catches its own IOException, so a failed write is not seen here; the
                // decode that follows then reads whatever is at targetPath.
                saveFile(targetPath, bytes);
                bitmap = SelectedPhotos.decodeBitmap(targetPath);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 下载图片
     */
    private static byte[] downloadBytes(String path) {
        HttpURLConnection connection = null;
        InputStream is = null;
        byte[] bytes = null;
        try {
            int pos = path.lastIndexOf("/");
            String frontpath = path.substring(0, pos + 1);
            String afterpath = path.substring(pos + 1, path.length());
            afterpath = Uri.encode(afterpath);
            path = frontpath + afterpath;
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setDoInput(true);
            connection.connect();
            // Any status other than 200, such as 404 or 206, returns null, and downloadAndDecode
            // then saves nothing.
            if (connection.getResponseCode() != 200) {
                Log.e("ImageUtils", "下载图片失败，状态码是：" + connection.getResponseCode());
                return null;
            }
            is = connection.getInputStream();
            // getContentLength returns -1 when the server sends no length; readStream then reports
            // only the final 100.
            bytes = readStream(is, connection.getContentLength());
            is.close();
        } catch (Exception e) {
            Log.e("ImageUtils", "下载图片失败，原因是：" + e.toString());
            e.printStackTrace();
        } finally {
            Log.e("ImageUtils", "下载图片失败!");
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * 通过流读取数据，并按总长度汇报下载进度
     */
    private static byte[] readStream(InputStream inputStream, int length) throws IOException {
    	// Reads in 1024-byte chunks, so progress is reported at most once per chunk.
    	byte[] buffer = new byte[1024];
    	int len;
    	int progress= 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
            try{
            	if(currentTask!=null && length > 0){
	            	// Percent is bytes so far times 100 over the content length: 1024 of 2048
	            	// gives 50. Without a known length no percent is sent; past about 21
	            	// MB the product overflows int.
	            	progress = progress + len;
	            	currentTask.reportProgress(progress * 100/length);
            	}
            }catch(Throwable throwable){
            	 throwable.printStackTrace();
            }
        }
        bos.close();
        inputStream.close();
        // 100 is sent once the stream ends, even when the length was unknown or the last
        // percentage came out lower.
        if(currentTask!=null){
        	currentTask.reportProgress(100);
        }
        return bos.toByteArray();
    }

    /**
     * 显示图片到ImageView
     */
    public static void displayImage(ImageView imageView, String path,
			ImageLoadCallback callback) {
        // A new task is made per call because an AsyncTask instance can be executed only once.
        ImageViewLoadTask imageViewLoadTask = new ImageViewLoadTask(path,imageView,callback);
        imageViewLoadTask.execute();
    }
    
    
    /**
     * 显示,告知位置
     */
	public static void displayImageAt(int index, ImageView imageView,
			String url, PhotoLoadCallback callback) {
		 PositionedImageLoadTask positionedImageLoadTask = new PositionedImageLoadTask(url,imageView,callback,index);
		    positionedImageLoadTask.execute();
	}

	/**
	 * 显示图片，告诉下载进度
	 */
	public static void displayProgressImage(ImageView imageView,String path,DownloadStateListener callback) {
		// currentTask is assigned before execute so readStream, running on the worker thread,
		// already sees it when bytes arrive.
		currentTask = new ProgressImageTask(imageView,path,callback);
		currentTask.execute();
	}
	
	
	/**
	 * 显示图片
	 */
	public static void displayImageWithCallback(ImageView imageView,
			String path, ImageLoadCallback imageLoadCallback) {
		CallbackImageLoadTask callbackImageLoadTask = new CallbackImageLoadTask(path,imageView,imageLoadCallback);
		callbackImageLoadTask.execute();
		
	}
	
	/**
	 * 预加载图片
	 * @param path 图片路径
	 */
	public static void preloadImage(String path,int index) {
	    // index becomes the slot in AdConfig.statuses that PreloadImageTask marks with "1" when it
	    // finishes.
	    PreloadImageTask preloadImageTask = new PreloadImageTask(path, index);
	    preloadImageTask.execute();
	}

}
