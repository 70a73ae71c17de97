package cn.jalsavel.lockprotocol;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Big-endian number/byte conversions and hex text used by the frames.
 */
public class ByteUtil {

	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static byte[] toBytes(short value) {
		return new byte[] { (byte) (value >>> 8), (byte) value };
	}

	/**
	 * Reads up to four bytes from offset as a big-endian number, so a one-byte field reads as its
	 * unsigned value.
	 */
	public static int readInt(byte[] bytes, int offset) {
		int result = 0;
		int end = Math.min(bytes.length, offset + 4);
		for (int i = offset; i < end; i++) {
			result = (result << 8) | (bytes[i] & 0xff);
		}
		return result;
	}

	/**
	 * Reads up to eight bytes from offset as a big-endian number.
	 */
	public static long readLong(byte[] bytes, int offset) {
		long result = 0;
		int end = Math.min(bytes.length, offset + 8);
		for (int i = offset; i < end; i++) {
			result = (result << 8) | (bytes[i] & 0xff);
		}
		return result;
	}

	/**
	 * Lowercase hex, two digits a byte, no separator.
	 */
	public static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte v : bytes) {
			sb.append(Character.forDigit((v >> 4) & 0xf, 16)).append(Character.forDigit(v & 0xf, 16));
		}
		return sb.toString();
	}

	/** Hex text of the bytes, each byte's two digits followed by the separator but the last. */
	public static String toHex(byte[] bytes, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(toHex(new byte[] { bytes[i] }));
		}
		return sb.toString();
	}

	/**
	 * Bytes of hex text, either case. An odd count of digits is read as if led by a zero, so
	 * "123" gives {0x01, 0x23}.
	 */
	public static byte[] fromHex(String hex) {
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
	public static String toMac(byte[] keyId) {
		return toHex(keyId, ":").toUpperCase();
	}

	/** MD5 digest (16 bytes) of the text's UTF-8 bytes. */
	public static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Four bytes from offset as an unsigned big-endian number. */
	public static long readUnsignedInt(byte[] bytes, int offset) {
		return readInt(bytes, offset) & 0xffffffffL;
	}

	/** The key id of a lock: the bytes of its address "C8:FD:19:01:02:03", in written order. */
	public static byte[] fromMac(String mac) {
		return fromHex(mac.replace(":", ""));
	}

}
