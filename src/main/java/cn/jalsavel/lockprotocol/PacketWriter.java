/*
 * Writes raw bytes and big-endian numbers to a stream; the number writers keep only the low bits
 * of their argument.
 */
package cn.jalsavel.lockprotocol;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes frame parts to a stream, numbers big-endian.
 */
public class PacketWriter {
	private final OutputStream os;

	public PacketWriter(OutputStream os) {
		this.os = os;
	}

	public void write(byte[] bytes) throws IOException {
		os.write(bytes);
	}

	public void writeByteValue(int value) throws IOException {
		// Only the low 8 bits go out, so 300 writes 44.
		os.write(value & 0xff);
	}

	public void writeShortValue(int value) throws IOException {
		// The cast keeps the low 16 bits, so 0x12345 writes 0x23 0x45.
		os.write(ByteUtil.toBytes((short) value));
	}

	public void writeIntValue(int value) throws IOException {
		os.write(ByteUtil.toBytes(value));
	}

}
