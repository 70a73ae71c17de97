package cn.jalsavel.lockprotocol;

/**
 * One field of a frame body: an id byte and its value.
 */
public class PacketField {
	private final int id;
	private final byte[] value;

	public PacketField(int id, byte[] value) {
		this.id = id;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public byte[] getValue() {
		return value;
	}

}
