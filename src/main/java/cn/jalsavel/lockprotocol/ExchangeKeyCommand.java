/*
 * Builds the unencrypted command 0x0005 carrying the current time as field 1, a key number as
 * field 2 and the key bytes as field 3.
 */
package cn.jalsavel.lockprotocol;

import java.util.Date;

public class ExchangeKeyCommand extends Command {
	
	public ExchangeKeyCommand(byte[] key) {
		// The key number defaults to 1.
		this((byte)1, key);
	}

	public ExchangeKeyCommand(byte keyNum, byte[] key) {
		super();
		DateTime dt = DateTime.fromDate(new Date());
		tlv.put((byte)1, dt.toBytes());
		tlv.put((byte)2, keyNum);
		tlv.put((byte)3, key);
	}

	@Override
	public short getCode() {
		return (short)0x0005;
	}

	@Override
	public String getName() {
		return "ExchangeSecutityKey";
	}

	@Override
	public boolean isEncrypted() {
		return false;
	}

}
