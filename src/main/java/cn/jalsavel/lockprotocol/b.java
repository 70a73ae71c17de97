package cn.jalsavel.lockprotocol;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The byte helpers under the short names the app's lock code calls (LockSignUtil, LockKeyProvider,
 * ShowTempPwdAty, KeyfreeService); the number and hex forms are ByteUtil's.
 */
public class b extends ByteUtil {

	/** Hex text of the bytes. */
	public static String a(byte[] bytes) {
		return toHex(bytes);
	}

	/** Hex text of the bytes, each byte's two digits followed by the separator but the last. */
	public static String a(byte[] bytes, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(toHex(new byte[] { bytes[i] }));
		}
		return sb.toString();
	}

	public static byte[] a(int value) {
		return toBytes(value);
	}

	public static byte[] a(short value) {
		return toBytes(value);
	}

	/**
	 * Bytes of hex text, either case. An odd count of digits is read as if led by a zero, so
	 * "123" gives {0x01, 0x23}.
	 */
	public static byte[] a(String hex) {
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("不是16进制字符串：" + hex);
			}
			result[i] = (byte) ((hi << 4) | lo);
		}
		return result;
	}

	/** The lock address written from its key id bytes: "C8:FD:19:01:02:03". */
	public static String c(byte[] keyId) {
		return a(keyId, ":").toUpperCase();
	}

	/** MD5 digest (16 bytes) of the text's UTF-8 bytes. */
	public static byte[] c(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Four bytes from offset as an unsigned big-endian number. */
	public static long d(byte[] bytes, int offset) {
		return readInt(bytes, offset) & 0xffffffffL;
	}

	/** The key id of a lock: the bytes of its address "C8:FD:19:01:02:03", in written order. */
	public static byte[] d(String mac) {
		return a(mac.replace(":", ""));
	}

}
