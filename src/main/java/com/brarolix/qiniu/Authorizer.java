/*
 * Holds the upload token that IO.putFile passes to each upload.
 */
package com.brarolix.qiniu;

/**
 * 七牛上传凭证
 */
public class Authorizer {

	private String uploadToken;

	public void setUploadToken(String uploadToken) {
		this.uploadToken = uploadToken;
	}

	public String getUploadToken() {
		return uploadToken;
	}
}
