package com.example.yjzh.util;

import java.util.regex.Pattern;

public class PinyinUtils {

	/**
	 * 文字转换为拼音
	 */
	public static String toPinyin(String src) {
		StringBuffer sb = new StringBuffer("");
		try {
			char[] t1= null;
			t1 = src.toCharArray();
			String[] t2 = null;
			a.a.a.a.b t3 = new a.a.a.a.b();
			t3.a(a.a.a.a.a_2.b);
			t3.a(a.a.a.a.c.b);
			t3.a(a.a.a.a.d.c);
			for (int i = 0; i < t1.length; i++) {
				// Only chars above 128 go through a.a.a.e.a, and its first result is used; if that
				// throws, the char is kept unchanged. A null src yields "".
				if (t1[i] > 128) {
					try {
						t2 = a.a.a.e.a(t1[i], t3);
						sb.append(t2[0]);
					} catch (Throwable e) {
						sb.append(t1[i]);
						e.printStackTrace();
					}
				} else {
					sb.append(t1[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * 返回文字首个字符首字母的大写字母If the character is not a-z, the function will return "#"
	 */
	public static String getFirstLetter(String src) {
		String firstLetter = "#";
		try {
			if (src == null || src.trim().length() == 0) {
				firstLetter = "#";
				return firstLetter;
			}
			// Only the first char of the trimmed text counts; the result is that char uppercased
			// if it is an ASCII letter, else "#".
			char letter = src.trim().substring(0, 1).charAt(0);
			
			//如果没在a-z范围内，返回#
			
			a.a.a.a.b format = new a.a.a.a.b();
			format.a(a.a.a.a.a_2.a);
			format.a(a.a.a.a.c.b);
			format.a(a.a.a.a.d.c);
			String[] c = null;
			try {
				c = a.a.a.e.a(letter, format);
				if (c != null) {
					letter = c[0].charAt(0);
				}
			} catch (a.a.a.a.a.a_2 e) {
				e.printStackTrace();
			}
			
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(letter + "").matches()) {
				
				firstLetter = (letter + "").toUpperCase();
			} else {
				firstLetter = "#";
			}
			return firstLetter;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return firstLetter;
	}
}
