package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothProfile;

import com.broadcom.bt.gatt.BluetoothGatt;

/**
 * Takes the Broadcom GATT profile proxy when the stack grants it and registers the callbacks.
 */
final class ServiceListenerAdapter implements BluetoothProfile.ServiceListener {

    private final BluetoothAdapterImpl impl;

    ServiceListenerAdapter(BluetoothAdapterImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        impl.gatt = (BluetoothGatt) proxy;
        impl.gatt.registerApp(impl.gattCallback);
    }

    @Override
    public void onServiceDisconnected(int profile) {
        impl.gatt = null;
    }
}
