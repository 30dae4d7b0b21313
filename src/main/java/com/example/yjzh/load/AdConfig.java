/*
 * Static state shared by the launch pages. ConfigHandler fills imagePaths, IntroImageWaiter polls
 * statuses, and AdOpenTask sets the current ad that ADActivity reads and then clears.
 */
package com.example.yjzh.load;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页面之间共享的静态数据。
 *
 */
public class AdConfig {
	
	/***
	 * 
	 * <pre>
	 * 服务器返回的引导图片路径
	 * </pre>
	 * 
	 */
	public static List imagePaths = new ArrayList();

	/**
	 * <pre>
	 * 三张引导图片的下载状态，"0" 表示尚未完成
	 * </pre>
	 */
	public static String[] statuses = { "0", "0", "0" };

	/**
	 * 当前显示的广告实体类
	 */
	private static AdInfo currentAd = new AdInfo();

	public static AdInfo getCurrentAd() {
		return currentAd;
	}

	public static void setCurrentAd(AdInfo currentAd) {
		AdConfig.currentAd = currentAd;
	}
}
