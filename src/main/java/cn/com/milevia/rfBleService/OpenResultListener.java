package cn.com.milevia.rfBleService;

/**
 * The outcome of an open request for the door with this key id: 0 opened, 1 wrong password,
 * 2 link lost, 3 timed out.
 */
public interface OpenResultListener {
    void onOpenResult(byte[] keyId, int code);
}
