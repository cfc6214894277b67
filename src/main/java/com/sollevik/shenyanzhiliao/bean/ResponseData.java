/*
 * Top-level envelope each reply is parsed into; resultvalue holds the payload.
 */
package com.sollevik.shenyanzhiliao.bean;

/**
 * 接口返回的数据：resultcode为"200"表示成功
 */
public class ResponseData {
	private String resultcode;
	private ResultValue resultvalue;

	public String getResultcode() {
		return resultcode;
	}

	public ResultValue getResultvalue() {
		return resultvalue;
	}
}
