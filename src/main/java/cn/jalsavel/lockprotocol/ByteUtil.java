package cn.jalsavel.lockprotocol;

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

}
