package cn.jalsavel.lockprotocol;

/**
 * A failure of the lock protocol: a frame that cannot be built or read, or a lock that does not
 * answer. Unchecked, so the connector's callers need not declare it.
 */
public class ZKAcsException extends RuntimeException {

	public ZKAcsException(String message) {
		super(message);
	}

	public ZKAcsException(String message, Throwable cause) {
		super(message, cause);
	}

}
