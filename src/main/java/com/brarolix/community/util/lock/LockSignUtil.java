/*
 * Builds numeric lock passwords that change over time. computeSignature turns the current time
 * window and three short parameters into hex text. It takes the MD5 of that text, AES-encrypts the
 * hash with key k, and XOR-folds the result into a five-digit code. formatPeriodCode then writes
 * the validity fields i and n in front of such a code. The other helpers handle Base64, byte
 * arrays and MAC strings.
 */
package com.brarolix.community.util.lock;

import android.util.Base64;
import android.util.Log;

import cn.jalsavel.lockprotocol.AesCipher;
import cn.jalsavel.lockprotocol.ByteUtil;

import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 智能锁-签名util
 *
 */
public class LockSignUtil {
	

	/**
	 * base64 加密，字符串
	 */
	public static String base64Encode(byte[] signature) {
		// Base64.DEFAULT does not set NO_WRAP, so the returned string ends with a line break.
		return new String(Base64.encode(signature, Base64.DEFAULT));
	}

	/**
	 * base64 解码，返回byte[]
	 */
	public static byte[] base64Decode(String signature) {
		return Base64.decode(signature, Base64.DEFAULT);
	}

	/**
	 * 反转MAC地址
	 * 
	 * @param mac
	 * @return mac ： 小写无分隔符串 返回
	 */
	public static String reverseMacAddress(String mac) {
		String resultMac = "";
		// Octets are taken from last to first and lowercased, e.g. "AA:BB:CC" becomes "ccbbaa".
		String[] arrMac = mac.split(":");
		for (int i = arrMac.length - 1; i >= 0; i--) {
			// mac 地址
			resultMac += arrMac[i].toLowerCase();
		}
		return resultMac;
	}

	/**
	 * 合并两个数组
	 */
	public static byte[] concatBytes(byte[] firstArray, byte[] secondArray) {
		byte[] result = new byte[firstArray.length + secondArray.length];
		System.arraycopy(firstArray, 0, result, 0, firstArray.length);
		System.arraycopy(secondArray, 0, result, firstArray.length,
				secondArray.length);
		return result;
	}
	
	/**
	 * int转byte[]
	 */
	public static byte[] intToBytes(int value, int size) {
		byte[] bytes = null;
		// Size 1 keeps only the lowest byte; any other size writes indexes 0 to 3 big-endian, e.g.
		// 0x01020304 gives 01 02 03 04, so that branch needs size of at least 4.
		if (size == 1) {
			bytes = new byte[size];
			bytes[0] = (byte) (value & 0xFF);
		} else {
			bytes = new byte[size];
			bytes[0] = (byte) ((value >>> 24) & 0xFF);
			bytes[1] = (byte) ((value >>> 16) & 0xFF);
			bytes[2] = (byte) ((value >>> 8) & 0xFF);
			bytes[3] = (byte) (value & 0xFF);
		}

		return bytes;
	}
	
	/**
	 * 计算签名
	 */
	public static String computeSignature(int period,
			   short mNumbers, short tm,
			   short acid, byte[] k) {
		String result = "";
		try {
			// Parsed in the device's default time zone; elapsed time is counted from this point.
			String dateStr = "2010-01-01 00:00:00";
			SimpleDateFormat simpleFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date today = new Date();
			Date aim = simpleFormat.parse(dateStr);
			long nowLong = today.getTime();
			long aimLong = aim.getTime();
			// Whole seconds elapsed since the base time.
			long tmp = (nowLong - aimLong) / 1000;
			int m = 0;
			m = (int) tmp;
			// Index of the current window of period minutes, e.g. period 5 and 600 seconds elapsed
			// give 600 / 300 = 2; a period of 0 throws ArithmeticException, which is not caught.
			int startTime = m / (60 * period);
			String nodeStat = String.valueOf(startTime);
			Log.d("pwd-mInt", nodeStat);
			
			byte[] byteM = ByteUtil.toBytes(startTime);
			
			Log.d("签名-m",  ByteUtil.toHex(byteM));
			
			byte[] byteP1 = ByteUtil.toBytes(mNumbers);
			
			Log.d("签名-p1",  ByteUtil.toHex(byteP1));
			
			byte[] byteP2 = ByteUtil.toBytes(tm);
			
			Log.d("签名-p2",  ByteUtil.toHex(byteP2));
			
			byte[] byteS = ByteUtil.toBytes(acid);
			
			Log.d("签名-s",  ByteUtil.toHex(byteS));
			
			
			Log.d("签名-sskey",  ByteUtil.toHex(byteM,"")+ByteUtil.toHex(byteP1,"")+ByteUtil.toHex(byteP2,"")+ByteUtil.toHex(byteS,""));
			// 合成M
			byte[] cD5M = ByteUtil.md5(ByteUtil.toHex(
					byteM,"")+ByteUtil.toHex(byteP1,"")+ByteUtil.toHex(byteP2,"")+ByteUtil.toHex(byteS,""));
			
			Log.d("签名-16加密前",  ByteUtil.toHex(cD5M,""));
			// 加密
			cD5M = AesCipher.encrypt(k, cD5M);
			
			//固定16位
			byte[] byS = new byte[16];
			// Only the first 16 encrypted bytes are used.
			System.arraycopy(cD5M, 0, byS, 0, 16);
			
			byte[] bytearray = new byte[4];
			int i =0;
			for (i = 0; i <= 3; i++)
			{
			// Each output byte is the XOR of one group of four, e.g. byte 1 combines byS[4] to
			// byS[7].
			bytearray[i] = (byte) (byS[i*4] ^ byS[i*4 + 1] ^ byS[i*4 + 2] ^ byS[i*4 + 3]);
			}
			
			// Modulo 100000 limits the code to 0 through 99999.
			result = String.valueOf(ByteUtil.readUnsignedInt(bytearray, 0) % 100000L);
			
			// 左侧补0到5位
			while (result.length() < 5) {
				result = "0" + result;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 动态密码-有效期 的格式化
	 */
	public static String formatPeriodCode(short i , short n ,String s ){
		// n is written as three digits after i, e.g. i=3, n=7, s="12345" gives "300712345"; n of 0
		// writes only i, giving "312345".
		if (n == 0 ) {
			n = i;
			s = n + s;
			Log.d("签名", s);
		} else if (n < 10) {
			s = i + "00" + n + s;
			Log.d("签名", s);
		} else if (n < 100) {
			s = i + "0" + n + s;
			Log.d("签名", s);
		} else {
			s = i + String.valueOf(n) + s;
			Log.d("签名", s);
		}
		return s;
	}
}
