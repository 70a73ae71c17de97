// Stand-in for the Samsung vendor BLE GATT API (not served by any registry): a service. No vendor
// stack exists on this host, so nothing hands the app one of these.
package com.samsung.android.sdk.bt.gatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothGattService {
    private final UUID uuid;
    private final List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();

    public BluetoothGattService(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<BluetoothGattCharacteristic> getCharacteristics() {
        return characteristics;
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID id) {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic.getUuid().equals(id)) {
                return characteristic;
            }
        }
        return null;
    }
}
