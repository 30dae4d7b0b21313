/*
 * Downloads one file on a background thread and reports the outcome on the UI thread. The path
 * comes in through the constructor, not through execute. doInBackground fetches the file through
 * ImageManager. onPostExecute passes the local path to the callback and then tells the manager's
 * result listener.
 */
package com.example.yjzh.voice;

import android.os.AsyncTask;

import com.example.yjzh.util.ImageLoadCallback;
import com.example.yjzh.util.ImageManager;

import java.io.File;

class FileLoadTask extends AsyncTask {

	private final String filePath;
	private final ImageLoadCallback callback; 
	final VoiceRecordManager manager;
	
	FileLoadTask(final VoiceRecordManager manager , final String filePath , final ImageLoadCallback callback) {
		super() ;
		this.manager = manager ;
		this.filePath = filePath ;
		this.callback = callback;
	}
    
	/**
	 * The array argument is ignored and the constructor's filePath is downloaded instead. Any
	 * exception is printed and turned into a null result.
	 */
	protected File loadFileInBackground(String[] aFilePathparams) {
    	
        try {
			return ImageManager.downloadFile(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;	
    }

    @Override
    protected void onPostExecute(Object result) {
    	notifyFileReady((File)result);
    }
    
    protected void notifyFileReady(File file){
    	
        super.onPostExecute(file);
        try {
        	// A null, missing or zero-length file is reported as an empty string rather than a
        	// path.
        	String filePathString = (file != null && file.exists() && file.length() != 0) ?file.getPath() :"";
            if (callback != null) {
            	//返回录音文件的本地地址
                callback.downloadImage(filePathString);
            }
            // The listener gets code 0 whenever it is set, whatever path was passed to the
            // callback.
            if (manager.resultListener != null) {
                manager.resultListener.onResult(0, "成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	protected Object doInBackground(Object... arg0) {
    	// The cast holds because VoiceRecordManager calls execute with a String[], which becomes
    	// this varargs array.
    	return loadFileInBackground((String[]) arg0);

	}
}
