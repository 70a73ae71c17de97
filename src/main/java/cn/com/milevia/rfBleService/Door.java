package cn.com.milevia.rfBleService;

/**
 * A door found by the scan: its address, the signal strength of its last advertisement (rssi) and
 * its key id (keyId, 9 bytes), which the advertisement carries.
 */
public class Door {
    public final String address;
    public int rssi;
    public final byte[] keyId;

    Door(String address, int rssi, byte[] keyId) {
        this.address = address;
        this.rssi = rssi;
        this.keyId = keyId;
    }
}
