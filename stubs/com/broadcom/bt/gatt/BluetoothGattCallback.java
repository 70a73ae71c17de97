// Stand-in for the Broadcom vendor BLE GATT API (not served by any registry): the base of the
// GATT callbacks. No vendor stack exists on this host, so none is ever called.
package com.broadcom.bt.gatt;

public abstract class BluetoothGattCallback {
}
