/*
 * Checks a remote version record against the installed package's versionCode, offers an update
 * dialog, and downloads and installs the new APK. checkUpdate or checkUpdateSilently reads the
 * installed version, then a worker task fetches the JSON record, stores the latest* fields and
 * downloadUrl on this object, and posts a code to handler. UpdateHandler turns each code into a
 * toast or a call to showUpdateDialog. Confirming the dialog starts UpdateDownloadTask, which
 * calls downloadApk and then installApk on a worker thread. These fields are package-private state
 * that those task and listener classes read and write directly.
 */
package com.example.yjzh.bll;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.taihe.school.im.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class AppUpdater {

	String versionName = "";
	/**
	 * Filled by loadVersionInfo. A value of 0 means the installed version has not been read, and
	 * it blocks both checks.
	 */
	int versionCode = 0;
	/**
	 * latest*, remark and downloadUrl are written by the check tasks on a worker thread before
	 * they send a message, so the code run from the handler sees the new values.
	 */
	int latestVersionCode = 0;
	String latestVersionName = "";
	String remark = "";
	String downloadUrl = "";
	Context context;
	/**
	 * Handler() binds to the Looper of the thread that constructs this object, so an AppUpdater
	 * must be built on a Looper thread such as the main thread. Workers post codes here so that
	 * toasts and dialogs run on that thread.
	 */
	Handler handler = new UpdateHandler(this);

	public AppUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Same as checkUpdate, but the task stays quiet unless a newer version exists.
	 */
	public void checkUpdateSilently() {
		loadVersionInfo();
		// loadVersionInfo keeps the prior value when it fails; on a fresh object that value is 0,
		// so no network check starts.
		if (versionCode == 0) {
			return;
		}
		new Thread(new SilentCheckVersionTask(this)).start();
	}

	/**
	 * User-requested check: the task also reports when the installed version is already current.
	 */
	public void checkUpdate() {
		
		loadVersionInfo();
		
    	if (versionCode == 0) {
			return;
		}		
		
		new Thread(new ManualCheckVersionTask(this)).start();
	}

	/**
	 * 获取当前应用程序的版本信息
	 */
	public void loadVersionInfo() {
		// Any failure, such as the package not being found, is swallowed, so callers only see the
		// fields unchanged.
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (Exception e) {
			// 获取失败时保留原有的版本信息
		}
	}
		
	/**
	 * 显示版本升级对话框
	 */
	public void showUpdateDialog() {
		// Runs on the handler's thread in response to message code 2. The confirm button starts
		// the download; cancel only closes the dialog.
		new AlertDialog.Builder(context)
        .setTitle("最新版本：" + latestVersionName).setIcon(R.drawable.ic_launcher)
        .setMessage(remark)       
		.setPositiveButton("确认", new UpdateConfirmListener(this))
		.setNegativeButton("取消", new CancelClickListener(this))
		 .create().show();
    }

	/**
	 * 将下载的文件保存到sd卡中，并返回已下载的文件
	 * @param apkUrl	下载文件的完整路径
	 * @return 已下载的文件
	 */
	protected File downloadApk(String apkUrl) {
		File tmpFile;
		File file = null;
		// 下载服务器上的最新版本文件到/sdcard/update/目录下：
 		File dir = new File(AppStorage.getInstance().getStoragePath() + "/update");
		if (!dir.exists()) {
			dir.mkdir();
		}
		// File(parent, child) with a leading slash in child still resolves inside dir, and each
		// download overwrites the same file.
		tmpFile = new File(dir, "/updata.apk");
		file = tmpFile;
		
        try{
                URL url = new URL(apkUrl);
                try
                {
                        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try
                        {
                        // The response body is copied in 256-byte chunks.
                        byte[] buf = new byte[256];
                        conn.connect();
                        double count = 0;
                        // Any 4xx or 5xx status aborts without writing anything, and the method
                        // then returns null.
                        if(conn.getResponseCode() >= 400){
                    		// The toast is shown on the handler's thread; this runs on a worker.
                    		handler.sendEmptyMessage(3);
                    		file = null;
                        }
                        else{
                                is = conn.getInputStream();
                                fos = new FileOutputStream(file);
                                while(count <= 100){
                                        if(is != null){
                                                int numRead = is.read(buf);
                                                // read returns -1 at end of stream, which ends the
                                                // copy.
                                                if(numRead <= 0){
                                                        break;
                                                }
                                                else{
                                                        fos.write(buf, 0, numRead);
                                                }
                                        } else {
                                                break;
                                        }
                                }
                        }
                        }
                        finally
                        {
                        // Runs on success and on error, so the connection and both streams are
                        // released even when a read or write throws.
                        conn.disconnect();
                        if (fos != null) {
                                fos.close();
                        }
                        if (is != null) {
                                is.close();
                        }
                        }
                }
                catch(IOException e){
                        e.printStackTrace();
                        // A connection, read or write failure returns null, and installApk then
                        // stops at hasSameSigner.
                        file = null;
                }
        }
        catch (MalformedURLException e){
                e.printStackTrace();
        }
        return file;	
        
	}

	/**
	 * Hands the file to the system package installer, but only when it is this same package signed
	 * with the same certificates.
	 */
	void installApk(File file) {
		if (!hasSameSigner(file)) {
			return;
		}
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Returns false for an unparseable archive, a different package name, missing signatures, or
	 * any exception, including one caused by a null file. Arrays.equals compares the two signature
	 * arrays element by element and in order, so both sets must match exactly.
	 */
	private boolean hasSameSigner(File file) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !context.getPackageName().equals(archive.packageName)
					|| archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}
}
