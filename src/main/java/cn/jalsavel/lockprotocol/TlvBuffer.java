package cn.jalsavel.lockprotocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a frame body and the frame around them. Both directions use one layout:
 *
 * <pre>
 * 0-1  command code, big-endian
 * 2    flags: bit 0 set when the body is encrypted
 * 3-4  body length, big-endian
 * 5-   body: fields in the order put, each id (1 byte), value length (1 byte), value
 * </pre>
 *
 * A reply carries the code of the command it answers.
 */
public class TlvBuffer {
	public static final int HEADER_SIZE = 5;

	final Map<Integer, PacketField> fields = new LinkedHashMap<Integer, PacketField>();

	public void put(byte id, byte value) {
		put(id, new byte[] { value });
	}

	public void put(byte id, byte[] value) {
		if (value.length > 0xff) {
			throw new IllegalArgumentException("字段" + id + "过长：" + value.length);
		}
		fields.put(id & 0xff, new PacketField(id & 0xff, value));
	}

	public PacketField getField(int id) {
		PacketField field = fields.get(id);
		if (field == null) {
			throw new ZKAcsException("缺少字段：" + id);
		}
		return field;
	}

	public byte[] toFrame(int code, boolean encrypted) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		PacketWriter bw = new PacketWriter(body);
		PacketWriter fw = new PacketWriter(frame);
		try {
			for (PacketField field : fields.values()) {
				bw.writeByteValue(field.getId());
				bw.writeByteValue(field.getValue().length);
				bw.write(field.getValue());
			}
			fw.writeShortValue(code);
			fw.writeByteValue(encrypted ? 1 : 0);
			fw.writeShortValue(body.size());
			fw.write(body.toByteArray());
		} catch (IOException e) {
			throw new ZKAcsFormatException("frame:" + e.getMessage(), e);
		}
		return frame.toByteArray();
	}

	/** The command code of a frame. */
	public static int codeOf(byte[] frame) {
		return ((frame[0] & 0xff) << 8) | (frame[1] & 0xff);
	}

	/** The whole size of the frame whose header starts the bytes (at least HEADER_SIZE of them). */
	public static int frameSize(byte[] bytes) {
		return HEADER_SIZE + (((bytes[3] & 0xff) << 8) | (bytes[4] & 0xff));
	}

	/** Reads the body fields of a complete frame. */
	public static TlvBuffer fromFrame(byte[] frame) {
		if (frame.length < HEADER_SIZE || frame.length < frameSize(frame)) {
			throw new ZKAcsException("帧不完整：" + ByteUtil.toHex(frame));
		}
		TlvBuffer tlv = new TlvBuffer();
		int end = frameSize(frame);
		int pos = HEADER_SIZE;
		while (pos + 2 <= end) {
			int id = frame[pos] & 0xff;
			int len = frame[pos + 1] & 0xff;
			if (pos + 2 + len > end) {
				throw new ZKAcsException("字段" + id + "越界：" + ByteUtil.toHex(frame));
			}
			byte[] value = new byte[len];
			System.arraycopy(frame, pos + 2, value, 0, len);
			tlv.fields.put(id, new PacketField(id, value));
			pos += 2 + len;
		}
		return tlv;
	}

}
