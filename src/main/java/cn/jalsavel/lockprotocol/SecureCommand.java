package cn.jalsavel.lockprotocol;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A command whose payload travels encrypted under the key eKey, framed as TlvBuffer shows with
 * the encrypted flag set and a one-byte code. Fields: 1 iv (the DateTime's 6 bytes), 2 macIv
 * (6 bytes), 3 the payload under AES/CBC/PKCS5Padding with iv zero-padded to 16 bytes, 4 the MAC:
 * the last block of AES/CBC/NoPadding over field 3 with macIv zero-padded to 16 bytes.
 */
public abstract class SecureCommand {
	private final byte[] eKey;
	private final DateTime iv;
	private final DateTime macIv;

	public SecureCommand(byte[] eKey, DateTime iv, DateTime macIv) {
		this.eKey = eKey;
		this.iv = iv;
		this.macIv = macIv;
	}

	public abstract byte getCode();

	public abstract String getName();

	protected abstract byte[] getPayload();

	public byte[] encode() {
		TlvBuffer tlv = new TlvBuffer();
		try {
			SecretKeySpec key = new SecretKeySpec(eKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(block(iv.toBytes())));
			byte[] sealed = cipher.doFinal(getPayload());
			Cipher mac = Cipher.getInstance("AES/CBC/NoPadding");
			mac.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(block(macIv.toBytes())));
			byte[] chain = mac.doFinal(sealed);
			byte[] tag = new byte[16];
			System.arraycopy(chain, chain.length - 16, tag, 0, 16);
			tlv.put((byte) 1, iv.toBytes());
			tlv.put((byte) 2, macIv.toBytes());
			tlv.put((byte) 3, sealed);
			tlv.put((byte) 4, tag);
		} catch (GeneralSecurityException e) {
			throw new ZKAcsException(getName() + ":" + e.getMessage(), e);
		}
		return tlv.toFrame(getCode() & 0xff, true);
	}

	private static byte[] block(byte[] bytes) {
		byte[] result = new byte[16];
		System.arraycopy(bytes, 0, result, 0, Math.min(16, bytes.length));
		return result;
	}

}
