package cn.com.milevia.rfBleService;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The GATT operations on one remote device that BleService's queue runs.
 */
interface BleDeviceOps {

    boolean canConnect(String address);

    boolean canSubscribe(String address, CharacteristicWrapper characteristic);

    boolean connectDevice(String address);

    void disconnect(String address);

    ArrayList getServices(String address);

    ServiceWrapper findService(String address, UUID uuid);

    boolean readCharacteristic(String address, CharacteristicWrapper characteristic);

    boolean writeCharacteristic(String address, CharacteristicWrapper characteristic);

    /** Turns on or off the notification or indication the current request asks for. */
    boolean setNotification(String address, CharacteristicWrapper characteristic);
}
