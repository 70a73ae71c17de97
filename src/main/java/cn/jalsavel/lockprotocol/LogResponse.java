package cn.jalsavel.lockprotocol;

/**
 * A page of the lock's open log, the reply to GetLogCommand. Fields: 1 record count (1 byte),
 * 2 lowest and 3 highest record index on the page (4 bytes each), 4 records left beyond the page
 * in the direction read (4 bytes), 5 the records, RECORD_SIZE bytes each: index (4), time in
 * seconds since 1970 (4), user code (16, zero-padded as OpenCommand sends it), event (1).
 */
public class LogResponse extends Response {

	public static final short COMMAND_CODE = (short) 0x0011;

	public static final int RECORD_SIZE = 25;

	@Override
	public String getMessageName() {
		return "getLogResp";
	}

	public int getCount() {
		return ByteUtil.readInt(tlvBuffer.getField(1).getValue(), 0);
	}

	public long getMinIndex() {
		return ByteUtil.readInt(tlvBuffer.getField(2).getValue(), 0) & 0xffffffffL;
	}

	public long getMaxIndex() {
		return ByteUtil.readInt(tlvBuffer.getField(3).getValue(), 0) & 0xffffffffL;
	}

	public long getRemaining() {
		return ByteUtil.readInt(tlvBuffer.getField(4).getValue(), 0) & 0xffffffffL;
	}

	public LogRecord[] getRecords() {
		PacketField field = tlv.get(5);
		byte[] value = field == null ? new byte[0] : field.getValue();
		LogRecord[] records = new LogRecord[value.length / RECORD_SIZE];
		for (int i = 0; i < records.length; i++) {
			byte[] rec = new byte[RECORD_SIZE];
			System.arraycopy(value, i * RECORD_SIZE, rec, 0, RECORD_SIZE);
			records[i] = new LogRecord(rec);
		}
		return records;
	}

	/**
	 * One open of the lock.
	 */
	public static class LogRecord {
		public final long index;
		public final LockTimestamp time;
		public final byte[] user = new byte[16];
		public final int event;

		LogRecord(byte[] rec) {
			index = ByteUtil.readInt(rec, 0) & 0xffffffffL;
			time = LockTimestamp.of(ByteUtil.readInt(rec, 4) & 0xffffffffL);
			System.arraycopy(rec, 8, user, 0, 16);
			event = rec[24] & 0xff;
		}
	}

}
