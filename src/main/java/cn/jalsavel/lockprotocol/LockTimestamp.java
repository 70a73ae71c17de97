package cn.jalsavel.lockprotocol;

import java.util.Date;

/**
 * A moment as the lock counts it: whole seconds since 1970-01-01 UTC.
 */
public class LockTimestamp {
	private final long seconds;

	private LockTimestamp(long seconds) {
		this.seconds = seconds;
	}

	public static LockTimestamp of(long seconds) {
		return new LockTimestamp(seconds);
	}

	public Date toDate() {
		return new Date(seconds * 1000L);
	}

}
