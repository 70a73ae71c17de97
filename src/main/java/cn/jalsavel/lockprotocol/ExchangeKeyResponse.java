/*
 * Reads the reply to command 0x0005: the first byte of field 1 is the result, and field 2 holds
 * the returned key.
 */
package cn.jalsavel.lockprotocol;

public class ExchangeKeyResponse extends Response {

	public static final short COMMAND_CODE = (short)0x0005;
	
	@Override
	public String getName() {
		return "exchangeKeyResp";
	}
	
	public byte getResult() {
		return readField(1)[0];
	}
	
	public byte[] getKey() {
		return readField(2);
	}
	
	private byte[] readField(int fieldId) {
		return tlv.get(fieldId).getValue();
	}

}
