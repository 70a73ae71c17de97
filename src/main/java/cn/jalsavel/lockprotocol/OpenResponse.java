/*
 * Reads the reply to the open command 0x0004, taking the first byte of field 3 as the result.
 */
package cn.jalsavel.lockprotocol;

public class OpenResponse extends Response {

	public static final short COMMAND_CODE = (short) 0x0004;

	@Override
	public String getName() {
		return "openResp";
	}

	public byte getResult() {
		return readField(3);
	}

	private byte readField(int fieldId) {
		return tlv.get(fieldId).getValue()[0];
	}

}
