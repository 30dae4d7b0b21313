/*
 * Worker-thread task started by startBackgroundTasks.
 */
package com.example.yjzh.load;

import android.os.Message;
import android.text.TextUtils;

import com.example.yjzh.bll.ServerClient;

/**
 * 请求引导图片数据，存入 introJson 后通知处理。
 */
class IntroPictureFetcher implements Runnable {

	final Load load;

	IntroPictureFetcher(Load load) {
		this.load = load;
	}

	@Override
	public void run() {
		synchronized (load.introJson) {
			// 如果变量为空就请求！
			if (TextUtils.isEmpty(load.introJson)) {
				load.introJson = ServerClient.fetchApiRaw("Home/GetAPPIntroPicture");
				Message msg = load.configHandler.obtainMessage();
				load.configHandler.sendMessage(msg);
			}
		}
	}

}
