package cn.jalsavel.lockprotocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * The open key a user shows the lock (field 2 of OpenCommand): the lock's key id, the key's
 * validity from begin to end, and the door's two pins, sealed with the lock's secret key.
 * Plain layout before sealing: key id, begin (6 bytes, DateTime), end (6), pin1 (2), pin2 (2).
 */
public class OpenKey {
	private final byte[] keyId;
	private final DateTime begin;
	private final DateTime end;
	private final int pin1;
	private final int pin2;

	public OpenKey(byte[] keyId, DateTime begin, DateTime end, int pin1, int pin2) {
		this.keyId = keyId;
		this.begin = begin;
		this.end = end;
		this.pin1 = pin1;
		this.pin2 = pin2;
	}

	public byte[] seal() throws GeneralSecurityException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PacketWriter pw = new PacketWriter(os);
		try {
			pw.write(keyId);
			pw.write(begin.toBytes());
			pw.write(end.toBytes());
			pw.writeShortValue(pin1);
			pw.writeShortValue(pin2);
		} catch (IOException e) {
			throw new ZKAcsFormatException("openKey:" + e.getMessage(), e);
		}
		byte[] secret = SecretKeyProvider.current().getSecretKey(ByteUtil.toMac(keyId));
		return AesCipher.encrypt(secret, os.toByteArray());
	}

}
