/*
 * Gson maps each JSON key onto the underscore-named field of the same name. The object is
 * read-only through getters, and _ID is parsed as an int.
 */
package com.sollevik.shenyanzhiliao.bean;

/**
 * 文章（专家）：编号、标题、描述、图片地址、链接和医生
 */
public class News {
	private int _ID;
	private String _Title;
	private String _Description;
	private String _Source;
	private String _ReferUrl;
	private String _Doctor;

	public int get_ID() {
		return _ID;
	}

	public String get_Title() {
		return _Title;
	}

	public String get_Description() {
		return _Description;
	}

	public String get_Source() {
		return _Source;
	}

	public String get_ReferUrl() {
		return _ReferUrl;
	}

	public String get_Doctor() {
		return _Doctor;
	}
}
