// Stand-in for the Broadcom vendor BLE GATT API (not served by any registry): a descriptor.
package com.broadcom.bt.gatt;

import java.util.UUID;

public class BluetoothGattDescriptor {
    private final UUID uuid;
    private BluetoothGattCharacteristic characteristic;

    public BluetoothGattDescriptor(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }
}
