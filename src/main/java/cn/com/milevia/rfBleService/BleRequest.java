package cn.com.milevia.rfBleService;

/**
 * One GATT operation waiting in BleService's queue; the queue runs them one at a time.
 */
final class BleRequest {

    enum RequestType {
        CONNECT_GATT,
        DISCOVER_SERVICE,
        CHARACTERISTIC_NOTIFICATION,
        CHARACTERISTIC_INDICATION,
        CHARACTERISTIC_STOP_NOTIFICATION,
        READ_CHARACTERISTIC,
        WRITE_CHARACTERISTIC
    }

    final RequestType type;
    final String address;
    final CharacteristicWrapper characteristic;

    BleRequest(RequestType type, String address) {
        this(type, address, null);
    }

    BleRequest(RequestType type, String address, CharacteristicWrapper characteristic) {
        this.type = type;
        this.address = address;
        this.characteristic = characteristic;
    }
}
