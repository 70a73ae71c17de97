/*
 * Builds the unencrypted log request 0x0011 through the forward and backward factories, which
 * check bounds before the private constructor packs direction, start index and page size into
 * fields.
 */
package cn.jalsavel.lockprotocol;

public class GetLogCommand extends Command{
	private GetLogCommand(byte direct, long startIdx, short size) {
		tlv.put((byte)1, direct);
		// The start index goes out twice: field 2 gets its low 16 bits as a short, and field 4
		// gets its low 32 bits as an int.
		short rh = (short) startIdx;
		tlv.put((byte)2, ByteUtil.toBytes(rh));
		tlv.put((byte)3, (byte)size);
		int rl = (int) startIdx;
		tlv.put((byte)4, ByteUtil.toBytes(rl));
		
	}
	
	public static GetLogCommand backward(long startIdx, short size){
		if(startIdx > 0xffffffffL){
			throw new IllegalArgumentException("起始位置过大："+startIdx);
		}
		// Only an upper bound is checked, so the size fits one unsigned byte: 255 passes, 256 is
		// rejected.
		if(size > (1<<8)-1){
			throw new IllegalArgumentException("每页数量过大："+size);
		}
		return new GetLogCommand((byte)0, startIdx, size);
	}
	public static GetLogCommand forward(long startIdx, short size){
		if(startIdx > 0xffffffffL){
			throw new IllegalArgumentException("起始位置过大："+startIdx);
		}
		if(size > (1<<8)-1){
			throw new IllegalArgumentException("每页数量过大："+size);
		}
		return new GetLogCommand((byte)1, startIdx, size);
	}
	

	@Override
	public short getCode() {
		return (short)0x0011;
	}

	@Override
	public String getName() {
		return "getLog";
	}

	@Override
	public boolean isEncrypted() {
		return false;
	}

}
