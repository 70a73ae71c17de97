package cn.jalsavel.lockprotocol;

/**
 * The lock gave no answer in time: not connected, link lost, or no reply frame.
 */
public class ZKAcsTimeoutException extends ZKAcsException {

	public ZKAcsTimeoutException(String message) {
		super(message);
	}

}
