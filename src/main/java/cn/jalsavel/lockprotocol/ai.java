package cn.jalsavel.lockprotocol;

/**
 * Hands out the secret key of a lock by its address. The app registers one provider (ai.a(p));
 * the open key (m) is sealed with the key it gives.
 */
public abstract class ai {
	private static ai provider;

	/** Drops the registered provider. */
	public static synchronized void a() {
		provider = null;
	}

	public static synchronized void a(ai keyProvider) {
		provider = keyProvider;
	}

	static synchronized ai current() {
		if (provider == null) {
			throw new ZKAcsException("未设置门锁密钥");
		}
		return provider;
	}

	/** The secret key of the lock with this address ("C8:FD:19:01:02:03"). */
	public abstract byte[] a(String mac);

}
