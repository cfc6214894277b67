/*
 * Parsed config: HomeActivity reads about as the banner image address and referUrl as the banner
 * link.
 */
package com.sollevik.shenyanzhiliao.bean;

/**
 * 配置信息：咨询电话、横幅图片地址和横幅链接
 */
public class configItem {
	private String contact;
	private String about;
	private String referUrl;

	public String getContact() {
		return contact;
	}

	public String getAbout() {
		return about;
	}

	public String getReferUrl() {
		return referUrl;
	}
}
