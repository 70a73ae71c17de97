package cn.com.milevia.rfBleService;

/**
 * The local radio as BleService drives it: its state, scanning, and the queued GATT requests.
 */
interface BleAdapter {

    boolean isEnabled();

    boolean enable();

    boolean disable();

    boolean isReady();

    String getAddress();

    void startScan();

    void stopScan();

    boolean queueConnect(String address);

    boolean queueNotification(String address, CharacteristicWrapper characteristic);

    boolean queueIndication(String address, CharacteristicWrapper characteristic);

    boolean queueStopNotification(String address, CharacteristicWrapper characteristic);

    boolean queueRead(String address, CharacteristicWrapper characteristic);

    boolean queueWrite(String address, CharacteristicWrapper characteristic, String note);
}
