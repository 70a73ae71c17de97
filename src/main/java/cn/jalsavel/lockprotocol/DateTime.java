package cn.jalsavel.lockprotocol;

import java.util.Calendar;
import java.util.Date;

/**
 * A local date and time as the lock's fields carry it, 6 bytes: year since 2000, month (1-12),
 * day, hour, minute, second.
 */
public class DateTime {
	private final byte[] bytes = new byte[6];

	protected DateTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		bytes[0] = (byte) (c.get(Calendar.YEAR) - 2000);
		bytes[1] = (byte) (c.get(Calendar.MONTH) + 1);
		bytes[2] = (byte) c.get(Calendar.DAY_OF_MONTH);
		bytes[3] = (byte) c.get(Calendar.HOUR_OF_DAY);
		bytes[4] = (byte) c.get(Calendar.MINUTE);
		bytes[5] = (byte) c.get(Calendar.SECOND);
	}

	public static DateTime fromDate(Date date) {
		return new DateTime(date);
	}

	public byte[] toBytes() {
		return bytes.clone();
	}

}
