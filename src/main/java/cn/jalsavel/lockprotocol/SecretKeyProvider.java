package cn.jalsavel.lockprotocol;

/**
 * Hands out the secret key of a lock by its address. The app registers one provider
 * (SecretKeyProvider.register(p)); the open key (OpenKey) is sealed with the key it gives.
 */
public abstract class SecretKeyProvider {
	private static SecretKeyProvider provider;

	/** Drops the registered provider. */
	public static synchronized void clear() {
		provider = null;
	}

	public static synchronized void register(SecretKeyProvider keyProvider) {
		provider = keyProvider;
	}

	static synchronized SecretKeyProvider current() {
		if (provider == null) {
			throw new ZKAcsException("未设置门锁密钥");
		}
		return provider;
	}

	/** The secret key of the lock with this address ("C8:FD:19:01:02:03"). */
	public abstract byte[] getSecretKey(String mac);

}
