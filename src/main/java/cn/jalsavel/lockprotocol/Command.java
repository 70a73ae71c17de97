package cn.jalsavel.lockprotocol;

/**
 * A command to the lock: its code and the fields that subclasses put, framed as TlvBuffer shows.
 */
public abstract class Command {
	protected final TlvBuffer tlv = new TlvBuffer();

	public abstract short getCode();

	public abstract String getName();

	public abstract boolean isEncrypted();

	public byte[] encode() {
		return tlv.toFrame(getCode() & 0xffff, isEncrypted());
	}

}
