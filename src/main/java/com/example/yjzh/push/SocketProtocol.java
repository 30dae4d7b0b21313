/*
 * Builds fixed-layout socket messages: a four-character code, then sender and second id padded to
 * width 20, then free text. displayWidth counts characters above code point 255 as two. padField
 * left-pads with spaces and cuts to that width with substringByBytes, whose multi-byte chars also
 * count two. The other helpers cut by char positions or strip leading spaces.
 */
package com.example.yjzh.push;

import java.io.UnsupportedEncodingException;

/**
 * socket消息协议封装，用于生成各类消息代码
 *
 */
public class SocketProtocol {
	public static String serverIp="";
	public static int serverPort=0;
	
	//生成0100消息
	public static String buildCode0100(String fromUserID, String toUserID,
			String lyxx) {
		// E.g. sender "12345" has width 5, so it gets fifteen leading spaces and fills twenty
		// columns after "0100".
		return "0100" + padField(fromUserID, 20) + padField(toUserID, 20)
				+ lyxx;
	}
	
	//生成0200消息
	public static String buildCode0200(String fromUserID, String groupID,
			String toUserID, String lyxx) {
		// Unlike 0100, the target id here is not padded; a comma separates it from the text.
		return "0200" + padField(fromUserID, 20) + padField(groupID, 20)
				+ toUserID + "," + lyxx;
	}

	public static String padField(String str, int length) {
		String c = "";
		// A string as wide as length or wider gets no padding.
		for (int i = 0; i < (length - displayWidth(str)); i++) {
			c = c + " ";
		}
		try {
			return substringByBytes(c + str, 0, length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when substringByBytes throws.
		return "";
	}

	public static int displayWidth(String str) {
		int width = 0;
		for (int i = 0; i < str.length(); i++) {
			int codePoint = Character.codePointAt(str, i);
			// E.g. "a中" gives 1 + 2 = 3. For a supplementary character both the pair and its low
			// surrogate exceed 255, so it counts four.
			if (codePoint < 0 || codePoint > 255) {
				width += 2;
			} else {
				width += 1;
			}
		}
		return width;
	}

	/*
	 * 判断字符在UTF-8下是否占多个字节
	 */
	public static boolean isMultiByte(char c)
			throws UnsupportedEncodingException {
		// E.g. 'a' encodes to one byte and '中' to three, giving false then true.
		return String.valueOf(c).getBytes("UTF-8").length > 1;
	}

	/*
	 * 
	 * start截取的起始字节索引,tollen截取的字节长度
	 */
	public static String substringByBytes(String src, int start, int tollen)
			throws UnsupportedEncodingException {
		// Null and empty input come back unchanged.
		if (src == null || "".equals(src))
			return src;
		String original = new String(src.getBytes(), "UTF-8");
		// A non-positive length, or one covering all the bytes, returns the whole string.
		if (tollen <= 0
				|| tollen >= original.getBytes("UTF-8").length)
			return original;

		StringBuffer sb = new StringBuffer();
		int j = 0;

		if (start != 0)
		{
			int limit = start;
			// Turns the unit offset start into a char index: each multi-byte char before it counts
			// two units, raising j and shortening the scan. E.g. start 2 on "中ab" finds '中', so
			// copying begins at char index 1, 'a'.
			for (int i = 0; i < limit; i++)
			{
				if (isMultiByte(original.charAt(i)))
				{
					j++;
					limit--;
				}
			}
		}

		// Each multi-byte char copied lowers tollen by one, so it uses two units. E.g. ("中ab", 0,
		// 4) takes '中' (tollen becomes 3), then 'a' and 'b', returning "中ab".
		for (int i = start - j; i < tollen + start - j; i++)
		{
			char b = original.charAt(i);
			sb.append(b);
			if (isMultiByte(b))
				tollen--;
		}

		return sb.toString();
	}
	
	/**
	 * Copies collen chars from char index start, one unit per char regardless of width, then
	 * strips leading spaces; the early returns skip the strip.
	 */
	public static String substringTrimmed(String src, int start, int collen)
			throws UnsupportedEncodingException {
		if (src == null || "".equals(src))
			return src;
		String original = new String(src.getBytes(), "UTF-8");
		if (collen <= 0
				|| collen >= original.getBytes("UTF-8").length)
			return original;
		StringBuffer sb = new StringBuffer();
		int k = 0;
		if (start != 0) {
			for (int i = 0; i < start; i++) {
				original.charAt(i);
			}
		}
		for (int i = start + k; i < collen + start + k; i++) {
			char b = original.charAt(i);
			sb.append(b);
		}
		return trimLeadingSpaces(sb.toString());
	}

	/**
	 * Cuts at the first char other than ' '; an empty or all-space string comes back unchanged,
	 * and tabs are kept.
	 */
	public static String trimLeadingSpaces(String src) {
		for (int i = 0; i < src.length(); i++) {
			if (src.charAt(i) != ' ') {
				src = src.substring(i, src.length());
				break;
			}
			continue;
		}
		return src;
	}
	
	
}
