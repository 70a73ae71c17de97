// Stand-in for the Broadcom vendor BLE GATT API (not served by any registry): the base of the
// GATT callbacks. No vendor stack exists on this host, so none is ever called.
package com.broadcom.bt.gatt;

import android.bluetooth.BluetoothDevice;

public abstract class BluetoothGattCallback {
    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
    }

    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
    }

    public void onServicesDiscovered(BluetoothDevice device, int status) {
    }

    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
    }

    public void onDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
    }
}
