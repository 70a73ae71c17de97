package cn.jalsavel.lockprotocol;

/**
 * A reply of the lock as the connector hands it to its listener (every Response is one).
 */
public interface aa {

	String getName();

}
