/*
 * Builds the endpoint URLs from one base address, plus the request parameters for each call. Every
 * parameter builder starts from Get_Version, so each request carries name and pwd. BASE is read
 * once when the class initialises, so the shenyanzhiliao.api property must be set before first
 * use.
 */
package com.sollevik.shenyanzhiliao.app.constans;

import com.loopj.android.http.RequestParams;

/**
 * 接口地址和参数
 */
public class HttpConstants {

	/** 服务器地址；系统属性shenyanzhiliao.api可指向别的服务器 */
	public static final String BASE = System.getProperty("shenyanzhiliao.api",
			"http://app.example/Appsyzl/");

	/** 文章列表 */
	public static final String NewsList = BASE + "NewsList.aspx";
	/** 配置信息 */
	public static final String Get_Config = BASE + "Get_Config.aspx";
	/** 预约挂号 */
	public static final String Add_Client = BASE + "Add_Client.aspx";
	/** 在线咨询地址 */
	public static final String Get_SingJob = BASE + "Get_SingJob.aspx";

	/**
	 * For example, NewsList("1", "1", "肾炎病因", "1", "10") yields the keys name, pwd, title, pageNo
	 * and pageSize.
	 */
	public static RequestParams NewsList(String name, String pwd, String title,
			String pageNo, String pageSize) {
		RequestParams params = Get_Version(name, pwd);
		params.put("title", title);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		return params;
	}

	public static RequestParams Get_Version(String name, String pwd) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("pwd", pwd);
		return params;
	}

	public static RequestParams Add_Client(String name, String pwd,
			String clientName, String age, String phone, String datatime) {
		RequestParams params = Get_Version(name, pwd);
		params.put("clientName", clientName);
		params.put("age", age);
		params.put("phone", phone);
		params.put("datatime", datatime);
		return params;
	}

	public static RequestParams Get_SingJob(String userName, String pwd,
			String nTitle) {
		RequestParams params = Get_Version(userName, pwd);
		params.put("nTitle", nTitle);
		return params;
	}
}
