// Stand-in for the Broadcom vendor BLE GATT API (not served by any registry): a characteristic. No
// vendor stack exists on this host, so the app's BLE code takes the Android path and nothing
// hands it one of these; the value handling is the platform characteristic's.
package com.broadcom.bt.gatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothGattCharacteristic {
    private final android.bluetooth.BluetoothGattCharacteristic value;
    private final List<BluetoothGattDescriptor> descriptors = new ArrayList<>();

    public BluetoothGattCharacteristic(UUID uuid, int properties) {
        value = new android.bluetooth.BluetoothGattCharacteristic(uuid, properties, 0);
    }

    public UUID getUuid() {
        return value.getUuid();
    }

    public int getProperties() {
        return value.getProperties();
    }

    public byte[] getValue() {
        return value.getValue();
    }

    public boolean setValue(byte[] bytes) {
        return value.setValue(bytes);
    }

    public boolean setValue(int number, int formatType, int offset) {
        return value.setValue(number, formatType, offset);
    }

    public boolean setValue(int mantissa, int exponent, int formatType, int offset) {
        return value.setValue(mantissa, exponent, formatType, offset);
    }

    public Integer getIntValue(int formatType, int offset) {
        return value.getIntValue(formatType, offset);
    }

    public Float getFloatValue(int formatType, int offset) {
        return value.getFloatValue(formatType, offset);
    }

    public String getStringValue(int offset) {
        return value.getStringValue(offset);
    }

    public boolean addDescriptor(BluetoothGattDescriptor descriptor) {
        descriptor.setCharacteristic(this);
        return descriptors.add(descriptor);
    }

    public BluetoothGattDescriptor getDescriptor(UUID uuid) {
        for (BluetoothGattDescriptor descriptor : descriptors) {
            if (descriptor.getUuid().equals(uuid)) {
                return descriptor;
            }
        }
        return null;
    }
}
