/*
 * IO.putFile reports through these: onProcess with byte counts while sending, then onSuccess or
 * onFailure.
 */
package com.brarolix.qiniu;

/**
 * 上传进度和结果的回调
 */
public abstract class CallBack {

	public abstract void onProcess(long current, long total);

	public abstract void onSuccess(UploadCallRet ret);

	public abstract void onFailure(CallRet ret);
}
