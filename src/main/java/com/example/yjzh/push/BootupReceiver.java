/*
 * Reacts to a broadcast in two independent steps: it writes the intent's action into a text file
 * under the app storage directory, then starts PushService with a "boot" extra. Each step has its
 * own try block.
 */
package com.example.yjzh.push;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.yjzh.bll.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 接受开机启动广播,启动相关的Service,进行消息推送.
 */

public class BootupReceiver extends BroadcastReceiver {
	 
	public void onReceive(Context context, Intent intent) {    
		try {
			//写文件
			long time=System.currentTimeMillis();
			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
			// The name carries the time to the second, so two broadcasts within the same second
			// share one file.
			String filePath=AppStorage.getInstance().getStoragePath()+"/aaa/crash-"+format.format(new Date(time))+".txt";
			File file=new File(filePath);
			if (!file.exists()){
			    // Everything before the last slash is the parent directory, which must exist
			    // before createNewFile can succeed.
			    String fileDir=filePath.substring(0,filePath.lastIndexOf('/'));
			    File dir=new File(fileDir);
			    dir.mkdirs();
			    file.createNewFile();
			}
			// FileOutputStream opened this way replaces any earlier content of the file.
			FileOutputStream fos=new FileOutputStream(file);
			fos.write(intent.getAction().getBytes());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The push service starts even when the note above could not be written.
		try {
			Intent service = new Intent(context, PushService.class);
			service.putExtra("boot", "boot");
			context.startService(service);        //启动PushService
		} catch (Exception e) {
			e.printStackTrace();
		}    
	}
}
