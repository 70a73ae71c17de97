/*
 * Keeps one BleLockConnector in a public static field, shared process-wide.
 */
package com.brarolix.community.util.lock;

import cn.jalsavel.lockprotocol.BleLockConnector;

public class ConnectorHolder {
	public static BleLockConnector connector;

}
