/*
 * Thread that starts PushService through Service2's binder whenever it is not among the listed
 * running services, checking every three seconds; after any exception the outer loop resumes
 * checking.
 */
package com.example.yjzh.push;

import android.os.SystemClock;
import android.util.Log;

class ServiceWatchdog extends Thread {
	final Service2 service;

	ServiceWatchdog(Service2 service) {
		this.service = service;
	}

	public void run() {
		while (true) {
			try {
				while (true) {
					if (!Service2.isServiceRunning(service, service.serviceClassName)) {
						Log.i(service.className, ("重新启动服务1: " + service.binder));
						service.binder.startPushService();
					}
					SystemClock.sleep(3000L);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
