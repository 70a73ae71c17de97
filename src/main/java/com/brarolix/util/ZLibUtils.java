/*
 * Decodes a Base64 string, gunzips the bytes and returns them as UTF-8 text.
 */
package com.brarolix.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 解压服务器返回的压缩数据（Base64编码的gzip）
 */
public class ZLibUtils {

	public static String gzDecode(String data) throws IOException {
		// Bad Base64 throws IllegalArgumentException, and bytes that are not gzip make the
		// GZIPInputStream constructor throw an IOException before the try.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			// The whole output is decoded at once, so multi-byte characters split across chunks
			// come out whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
