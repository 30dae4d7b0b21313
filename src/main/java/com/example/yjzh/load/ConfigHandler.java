/*
 * Runs when IntroPictureFetcher signals that introJson is filled. It parses the array of intro
 * picture paths into AdConfig.imagePaths and calls prepareIntroImages. Empty JSON or a parse
 * failure falls back to a delayed jump to Login.
 */
package com.example.yjzh.load;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理引导图片数据：有数据时提取出所有的图片地址并准备引导图片，否则延时跳转登录页面。
 */
class ConfigHandler extends Handler {
	final Load load;

	ConfigHandler(Load load) {
		this.load = load;
	}

	@Override
	public void handleMessage(Message msg) {
		// Locks on this handler itself.
		synchronized (load.configHandler) {
			// 已经请求到引导图片数据，开始处理图片
			if (TextUtils.isEmpty(load.introJson) == false) {
				try {
					// 包装字符串，并提取其中的数组对象
					JSONObject resultObj = new JSONObject(load.introJson);
					JSONArray options = resultObj.getJSONArray("options");
					// Cleared first so repeated messages replace the paths instead of appending to
					// them.
					AdConfig.imagePaths.clear();
					// 遍历数组，并将图片路径添加到集合中
					for (int i = 0; i < options.length(); i++) {
						JSONObject item = options.getJSONObject(i);
						String imgPath = item.getString("IntroPicture_Path");
						AdConfig.imagePaths.add(imgPath);
					}
					// 准备引导图片
					load.prepareIntroImages();

				} catch (Exception e) {
					e.printStackTrace();
					load.startSplashDelay();
				}

			} else {
				load.startSplashDelay();
			}
		}
		super.handleMessage(msg);
	}

}
