package cn.jalsavel.lockprotocol;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the lock's secret key.
 */
public class AesCipher {

	/**
	 * Encrypts data with AES/ECB/PKCS5Padding under key (16, 24 or 32 bytes). The output is the
	 * data's length rounded up to the next whole 16 bytes, so 16 bytes of data give 32. A missing
	 * or empty key is an InvalidKeyException like any other unusable key.
	 */
	public static byte[] encrypt(byte[] key, byte[] data) throws GeneralSecurityException {
		if (key == null || key.length == 0) {
			throw new InvalidKeyException("Empty key");
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

}
