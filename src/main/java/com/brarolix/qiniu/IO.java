/*
 * Uploads content named by a Uri: putFile reads it fully into memory, reports a read failure at
 * once through the callback, and otherwise hands the bytes, key, token and optional custom params
 * to one shared UploadManager. Progress arrives as a fraction and is turned into byte counts, and
 * completion becomes onSuccess with an UploadCallRet or onFailure with a CallRet.
 */
package com.brarolix.qiniu;

import android.content.Context;
import android.net.Uri;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把一个Uri的内容上传到七牛（交给七牛SDK的UploadManager）
 */
public class IO {

	/**
	 * Created on the first upload and reused by every later one.
	 */
	private static UploadManager uploadManager;

	public static void putFile(Context context, Authorizer auth, final String key, Uri uri,
			PutExtra extra, final CallBack callBack) {
		final byte[] data;
		try {
			data = read(context, uri);
		} catch (IOException e) {
			// A read failure is reported on the calling thread with ResponseInfo.InvalidFile and
			// the exception text, and nothing is sent.
			callBack.onFailure(new CallRet(ResponseInfo.InvalidFile, e.getMessage()));
			return;
		}
		// The class lock keeps two threads from each creating a manager.
		synchronized (IO.class) {
			if (uploadManager == null) {
				uploadManager = new UploadManager();
			}
		}
		// No PutExtra means no custom params.
		UploadOptions options = new UploadOptions(extra == null ? null : extra.params, null, false,
				new UpProgressHandler() {
					@Override
					public void progress(String k, double percent) {
						// The fraction is scaled to the byte count: 0.25 of 4000 bytes reports
						// 1000 of 4000.
						callBack.onProcess((long) (percent * data.length), data.length);
					}
				}, null);
		uploadManager.put(data, key, auth.getUploadToken(), new UpCompletionHandler() {
			@Override
			public void complete(String k, ResponseInfo info, JSONObject response) {
				// A reply with no JSON body falls back to the error text.
				String body = response == null ? info.error : response.toString();
				if (info.isOK()) {
					// k is the key the SDK reports for this upload.
					callBack.onSuccess(new UploadCallRet(info.statusCode, body, k));
				} else {
					callBack.onFailure(new CallRet(info.statusCode, body));
				}
			}
		}, options);
	}

	private static byte[] read(Context context, Uri uri) throws IOException {
		// The resolver may return null instead of throwing; that becomes an IOException so putFile
		// reports it as a read failure.
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("cannot open " + uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read returns -1.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			// Closes the stream even when a read throws.
			in.close();
		}
	}
}
