/*
 * Gson fills content from the reply; only a getter is exposed.
 */
package com.sollevik.shenyanzhiliao.bean;

/**
 * 在线咨询：content为咨询页面的网址
 */
public class JobItem {
	private String content;

	public String getContent() {
		return content;
	}
}
