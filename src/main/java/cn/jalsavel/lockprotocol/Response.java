package cn.jalsavel.lockprotocol;

import java.util.Map;

/**
 * A reply frame of the lock (layout in TlvBuffer). Subclasses read its fields either through
 * tlvBuffer.getField(id) or through the map tlv, which holds the same fields by id.
 */
public class Response {
	protected TlvBuffer tlvBuffer = new TlvBuffer();
	protected Map<Integer, PacketField> tlv = tlvBuffer.fields;
	private int code;

	public int getCode() {
		return code;
	}

	public String getName() {
		return getMessageName();
	}

	public String getMessageName() {
		return "resp" + Integer.toHexString(code);
	}

	/**
	 * Reads a complete reply frame into the response class of its code; a code without one gives
	 * a plain Response.
	 */
	public static Response decode(byte[] frame) {
		TlvBuffer fields = TlvBuffer.fromFrame(frame);
		int code = TlvBuffer.codeOf(frame);
		Response resp;
		if (code == LockCommGetStatusResponse.COMMAND_ID) {
			resp = new LockCommGetStatusResponse();
		} else if (code == OpenResponse.COMMAND_CODE) {
			resp = new OpenResponse();
		} else if (code == ExchangeKeyResponse.COMMAND_CODE) {
			resp = new ExchangeKeyResponse();
		} else if (code == LogResponse.COMMAND_CODE) {
			resp = new LogResponse();
		} else {
			resp = new Response();
		}
		resp.code = code;
		resp.tlvBuffer = fields;
		resp.tlv = fields.fields;
		return resp;
	}

}
