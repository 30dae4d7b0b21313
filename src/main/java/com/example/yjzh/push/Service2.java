package com.example.yjzh.push;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

public class Service2 extends Service {
	private String packageName="com.example.yjzh";
	String serviceClassName=packageName + ".push.PushService";
	/**
	 * Used as the log tag by ServiceWatchdog.
	 */
	String className=getClass().getName();
	/**
	 * Created once per Service2 instance and returned to every client in onBind.
	 */
	IServiceControl binder=new PushServiceBinder(this);
	
	
	/**
	 * This is called from the main thread of the process that this class is running in, so we should do all work in a separate thread.
	 */
	public void onCreate() {
		new ServiceWatchdog(this).start();
 
	}
	
	
	public int onStartCommand(Intent startIntent, int flags, int startId){
		// START_STICKY asks the system to recreate this service after it is killed; the intent is
		// ignored.
		return Service.START_STICKY;
	}

	//必须实现的方法
	public IBinder onBind(Intent intent) {
		return (IBinder) binder;
	}
	
	/** 判断某个服务是否正在运行的方法 */
	public static boolean isServiceRunning(Context cxt, String serviceClassName) {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 200 running services are inspected; a match beyond that reports false.
		List<ActivityManager.RunningServiceInfo> serviceMgr = am.getRunningServices(200);
		for (ActivityManager.RunningServiceInfo service : serviceMgr){
			if (service.service.getClassName().equals(serviceClassName)) {
				isRunning = true;
				return isRunning;
			}
		}
		return isRunning;
	}
}
