// Stand-in for the Broadcom vendor BLE GATT API (not served by any registry): the GATT profile
// proxy. No Broadcom stack exists on this host (BluetoothGattAdapter grants no proxy), so every
// operation fails and no device or service is known.
package com.broadcom.bt.gatt;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothGatt {
    public boolean registerApp(BluetoothGattCallback callback) {
        return false;
    }

    public boolean connect(BluetoothDevice device, boolean autoConnect) {
        return false;
    }

    public void cancelConnection(BluetoothDevice device) {
    }

    public BluetoothGattService getService(BluetoothDevice device, UUID uuid) {
        return null;
    }

    public List<BluetoothGattService> getServices(BluetoothDevice device) {
        return new ArrayList<>();
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        return false;
    }

    public boolean readDescriptor(BluetoothGattDescriptor descriptor) {
        return false;
    }

    public void startScan() {
    }

    public void stopScan() {
    }
}
