/*
 * Builds the encrypted setTime command 0x0e, handing the key and both IVs to SecureCommand. Its
 * payload is the date bytes, then the time bytes, then the offset written as an int.
 */
package cn.jalsavel.lockprotocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SetTimeCommand extends SecureCommand {
	DateTime date;
	DateTime time;
	int offset;


	public SetTimeCommand(byte[] eKey, DateTime iv, DateTime macIv, DateTime date, DateTime time, int offset){
		super(eKey,iv,macIv);
		this.date = date;
		this.time = time;
		this.offset = offset;
	}
	@Override
	public byte getCode() {
		return (byte) 0x0e;
	}
	@Override
	public String getName() {
		return "setTime";
	}
	@Override
	protected byte[] getPayload() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PacketWriter pw = new PacketWriter(os);
		try {
			pw.write(date.toBytes());
			pw.write(time.toBytes());
			pw.writeIntValue(offset);
		} catch (IOException e) {
			e.printStackTrace();
			// A write failure is rethrown as ZKAcsFormatException with the cause kept, so no
			// partial payload is returned.
			throw new ZKAcsFormatException("LockCmdSetTime:"+e.getMessage(),e);
		}
		return os.toByteArray();
	}

}
