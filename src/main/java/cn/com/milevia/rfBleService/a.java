package cn.com.milevia.rfBleService;

/**
 * A door found by the scan: its address, the signal strength of its last advertisement (c) and
 * its key id (d, 9 bytes), which the advertisement carries.
 */
public class a {
    public final String address;
    public int c;
    public final byte[] d;

    a(String address, int rssi, byte[] keyId) {
        this.address = address;
        this.c = rssi;
        this.d = keyId;
    }
}
