/*
 * Wraps one shared Gson instance; malformed JSON makes fromJson throw JsonSyntaxException.
 */
package com.sollevik.shenyanzhiliao.util;

import com.google.gson.Gson;

public class GsonUtil {

	private static Gson gson = new Gson();

	/** 把json字符串转换成对象 */
	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
