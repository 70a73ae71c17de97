/*
 * Status code and response text; IO fills the text with the JSON reply or the error message.
 */
package com.brarolix.qiniu;

/**
 * 上传请求的结果：HTTP状态码和服务器的应答
 */
public class CallRet {

	public final int statusCode;
	public final String response;

	public CallRet(int statusCode, String response) {
		this.statusCode = statusCode;
		this.response = response;
	}
}
