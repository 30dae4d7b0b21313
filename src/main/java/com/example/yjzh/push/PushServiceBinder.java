/*
 * Binder behind Service2: each call builds an explicit intent for PushService from the Service2
 * context and starts or stops it.
 */
package com.example.yjzh.push;

import android.content.Intent;

class PushServiceBinder extends ServiceControlStub {
	final Service2 service;

	PushServiceBinder(Service2 service) {
		this.service = service;
	}

	
	public void stopPushService() {
		Intent i = new Intent(service, PushService.class);
		service.stopService(i);
	}

	
	public void startPushService() {
		Intent i = new Intent(service, PushService.class);
		service.startService(i);
	}
}
