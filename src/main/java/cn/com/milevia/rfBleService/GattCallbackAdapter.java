/*
 * Translates each Broadcom callback into the matching BleService call, taking the address from
 * impl.pendingAddress for events that carry only a characteristic or descriptor. A connect sets
 * pendingAddress, reports the connect and queues DISCOVER_SERVICE; a failed or ended link clears
 * it and reports the disconnect.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothDevice;

import cn.com.milevia.rfBleService.BleRequest.RequestType;

import com.broadcom.bt.gatt.BluetoothGattCallback;
import com.broadcom.bt.gatt.BluetoothGattCharacteristic;
import com.broadcom.bt.gatt.BluetoothGattDescriptor;

/**
 * Hands the Broadcom stack's GATT events to BleService, as GattCallbackHandler does for Android's.
 * The stack serves one link, whose address BluetoothAdapterImpl keeps as pendingAddress.
 */
final class GattCallbackAdapter extends BluetoothGattCallback {

    private final BluetoothAdapterImpl impl;

    GattCallbackAdapter(BluetoothAdapterImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        impl.service.deviceFound(device.getAddress(), rssi, scanRecord);
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        String address = device.getAddress();
        // States 2 and 0 are the connected and disconnected profile states; any non-zero status
        // counts as a lost link, even while connecting.
        if (status == 0 && newState == 2) {
            impl.pendingAddress = address;
            impl.service.gattConnected(device);
            // The discover request waits in the queue behind the connect's follow-up step, which
            // gattConnected has just posted.
            impl.service.addRequest(new BleRequest(RequestType.DISCOVER_SERVICE, address));
        } else if (status != 0 || newState == 0) {
            impl.pendingAddress = null;
            impl.service.gattDisconnected(address);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, int status) {
        // A failed discovery closes the request as failed, so the controller drops the open's
        // link.
        if (status != 0)
            impl.service.requestProcessed(device.getAddress(), RequestType.DISCOVER_SERVICE, false);
        else
            impl.service.servicesDiscovered(device.getAddress());
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        impl.service.characteristicWritten(impl.pendingAddress, characteristic.getUuid().toString(), status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        impl.service.characteristicChanged(impl.pendingAddress, characteristic.getUuid().toString(), characteristic.getValue());
    }

    @Override
    public void onDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
        // BluetoothAdapterImpl.setNotification ends by reading the client configuration back.
        RequestType type = impl.service.getCurrentRequest().type;
        String uuid = descriptor.getCharacteristic().getUuid().toString();
        if (type == RequestType.CHARACTERISTIC_INDICATION)
            impl.service.indicationSet(impl.pendingAddress, uuid, status);
        else if (type == RequestType.CHARACTERISTIC_STOP_NOTIFICATION)
            impl.service.notificationStopped(impl.pendingAddress, uuid, status);
        else
            impl.service.notificationSet(impl.pendingAddress, uuid, true, status);
    }
}
