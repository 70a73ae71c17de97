/*
 * Builds the unencrypted open command 0x0004, with a 16-byte memo as field 1 and the given key as
 * field 2.
 */
package cn.jalsavel.lockprotocol;

public class OpenCommand extends Command {
	public OpenCommand(byte[] memo, byte[] eKey2) {
		super();
		if (memo.length > 16) // TODO: 最多像个Magic Number了
			throw new IllegalArgumentException(
					"CommOpen中ID长度必须小于16bytes：" + memo.length);

		// A 5-byte memo fills id[0..4], and the other 11 bytes stay zero.
		byte[] id = new byte[16];
		System.arraycopy(memo, 0, id, 0, memo.length);
		tlv.put((byte) 1, id);
		tlv.put((byte) 2, eKey2);
	}

	public OpenCommand(byte[] eKey2) {
		this(new byte[16], eKey2);
	}

	@Override
	public short getCode() {
		return (short) 0x0004;
	}

	@Override
	public String getName() {
		return "open";
	}

	@Override
	public boolean isEncrypted() {
		return false;
	}

}
