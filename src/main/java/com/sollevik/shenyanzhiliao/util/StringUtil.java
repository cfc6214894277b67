/*
 * String helpers for an emptiness check and for truncation with a suffix.
 */
package com.sollevik.shenyanzhiliao.util;

public class StringUtil {

	/** 判断字符串是否为null或空 */
	public static boolean isEmpty(String str) {
		// A string of spaces counts as non-empty.
		return str == null || str.length() == 0;
	}

	/** 超过length的字符串截到length，再接上suffix */
	public static String getConvert3gpString(String str, int length, String suffix) {
		// str must not be null. For example, ("abcdef", 4, "...") returns "abcd...", while a
		// string of length 4 or less comes back unchanged.
		if (str.length() <= length) {
			return str;
		}
		return str.substring(0, length) + suffix;
	}
}
