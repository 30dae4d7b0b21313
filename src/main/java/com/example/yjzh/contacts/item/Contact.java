/*
 * Data for one personal contact row, whose pinyin groups rows under letter headers and whose
 * matches method filters contacts by a search keyword.
 */
package com.example.yjzh.contacts.item;

import android.annotation.SuppressLint;

/**
 * 通讯录列表项数据
 * 
 */
public class Contact {
	private int index;// 索引
	private String name;// 名字
	private String phone;// 电话
	private String pinyin;// 名字拼音首字母
	private String searchText = "";

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setSearchText(String text) {
		this.searchText = text;
	}

	/**
	 * True when the keyword is a substring of the name, the phone, the search text, or the search
	 * text in upper or lower case. The keyword itself is not case-converted, so search text "li"
	 * matches "LI" and "li" but not "Li". A null name, phone or keyword throws inside the try and
	 * yields false.
	 */
	@SuppressLint("DefaultLocale")
	public boolean matches(String keyword) {
		try {
			if (this.name.contains(keyword) || this.phone.contains(keyword) || this.searchText.contains(keyword)
					|| this.searchText.toUpperCase().contains(keyword)
					|| this.searchText.toLowerCase().contains(keyword)) {

				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
