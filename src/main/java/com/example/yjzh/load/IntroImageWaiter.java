/*
 * Background waiter started by prepareIntroImages.
 */
package com.example.yjzh.load;

import android.os.Message;

/**
 * 等待引导图片全部下载完成后，通知跳转引导页面。
 *
 */
class IntroImageWaiter implements Runnable {

	final Load load;

	IntroImageWaiter(Load load) {
		this.load = load;
	}

	@Override
	public void run() {
		// 图片全部下载完成之前持续休眠，被中断时不再等待
		try {
			// Sleeps at least once, then polls every 300 ms until all three status slots differ
			// from "0". If interrupted, it stops waiting and still sends the message.
			do {
				Thread.sleep(300);
			} while (AdConfig.statuses[0].equals("0") || AdConfig.statuses[1].equals("0")
					|| AdConfig.statuses[2].equals("0"));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 发送跳转消息
		Message msg = load.guideHandler.obtainMessage();
		load.guideHandler.sendMessage(msg);
	}

}
