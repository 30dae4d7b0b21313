/*
 * Converts Chinese text to pinyin with pinyin4j, in lower case, without tone marks, and with ü
 * kept as the Unicode character. It also derives an index letter for a string: the upper-case
 * initial of its first character's pinyin, or "#".
 */
package com.example.yjzh.util;

import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	/**
	 * 文字转换为拼音
	 */
	public static String toPinyin(String src) {
		StringBuffer sb = new StringBuffer("");
		try {
			char[] chars= null;
			chars = src.toCharArray();
			String[] pinyins = null;
			// With these settings "中" becomes "zhong" and "绿" becomes "lü".
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
			for (int i = 0; i < chars.length; i++) {
				// Only chars above 128 go through PinyinHelper.toHanyuPinyinStringArray, and its
				// first result is used; if that throws, the char is kept unchanged. A null src
				// yields "".
				if (chars[i] > 128) {
					try {
						pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
						sb.append(pinyins[0]);
					} catch (Throwable e) {
						sb.append(chars[i]);
						e.printStackTrace();
					}
				} else {
					sb.append(chars[i]);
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
			// Null, empty and whitespace-only input all give "#".
			if (src == null || src.trim().length() == 0) {
				firstLetter = "#";
				return firstLetter;
			}
			// Takes the first character after trimming: " 张三" gives '张'.
			char letter = src.trim().substring(0, 1).charAt(0);
			
			//如果没在a-z范围内，返回#
			
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
			String[] c = null;
			try {
				// For a Han character the first upper-case reading is used: '张' gives "ZHANG",
				// then 'Z'. A non-Han character gets null from pinyin4j, so letter is left as it
				// was.
				c = PinyinHelper.toHanyuPinyinStringArray(letter, format);
				if (c != null) {
					letter = c[0].charAt(0);
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			
			// The single character must be an ASCII letter: 'b' gives "B", while '3' or '.' gives
			// "#".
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
