/*
 * Gson fills whichever of the three keys a reply contains; absent ones stay null.
 */
package com.sollevik.shenyanzhiliao.bean;

import java.util.ArrayList;

/**
 * 接口返回的内容：文章列表、配置信息或在线咨询地址
 */
public class ResultValue {
	private ArrayList<News> news;
	private configItem configItem;
	private JobItem jobItem;

	public ArrayList<News> getNews() {
		return news;
	}

	public configItem getConfigItem() {
		return configItem;
	}

	public JobItem getJobItem() {
		return jobItem;
	}
}
