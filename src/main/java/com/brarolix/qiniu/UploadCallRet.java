/*
 * Success result from IO.putFile: status, response text and the key reported on completion.
 */
package com.brarolix.qiniu;

/**
 * 上传成功的结果，带上传文件的key
 */
public class UploadCallRet extends CallRet {

	public final String key;

	public UploadCallRet(int statusCode, String response, String key) {
		super(statusCode, response);
		this.key = key;
	}
}
