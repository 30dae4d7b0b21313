/*
 * Holds the ad fields that AdFetcher parses. The type chooses the click action in AdClickListener:
 * 2 for a web page, 3 for a class name. comId has only a setter here.
 */
package com.example.yjzh.load;

/**
 * 广告信息实体类封装；
 *
 */
public class AdInfo {

	private String imagePath;
	private int comId;
	private int type;
	private String url;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setComId(int comId) {
		this.comId = comId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
