package cn.jalsavel.lockprotocol;

import java.io.IOException;

/**
 * A command payload that could not be written.
 */
public class ZKAcsFormatException extends ZKAcsException {

	public ZKAcsFormatException(String message, IOException cause) {
		super(message, cause);
	}

}
