/*
 * Builds the unencrypted status query 0x0003, with the given key bytes as its only field.
 */
package cn.jalsavel.lockprotocol;

public class GetStatusCommand extends Command {
	
	public GetStatusCommand(byte[] delayKey) {
		tlv.put((byte)1, delayKey);
	}

	@Override
	public short getCode() {
		return (short)0x0003;
	}

	@Override
	public String getName() {
		return "getStatus";
	}

	@Override
	public boolean isEncrypted() {
		return false;
	}

}
