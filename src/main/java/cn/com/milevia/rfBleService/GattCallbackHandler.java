/*
 * Receives platform android.bluetooth GATT callbacks for one BleGattManager and turns each into a
 * BleService call keyed by the device address string. A nonzero status on read, write or discovery
 * marks the request of that type as failed through requestProcessed. Success forwards the
 * characteristic UUID and value. On connect, a DISCOVER_SERVICE request is queued. On an error
 * status or disconnect, the service is told, the manager disconnects the address, and the
 * BluetoothGatt is closed and cleared from the manager. Descriptor writes are read in the light of
 * the service's current request type.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import cn.com.milevia.rfBleService.BleRequest.RequestType;

import org.apache.commons.codec.binary.Hex;

final class GattCallbackHandler extends BluetoothGattCallback
{
    private BleGattManager manager;

    GattCallbackHandler(BleGattManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        String s = bluetoothGatt.getDevice().getAddress();
        Log.d("blelib", (new StringBuilder()).append("onCharacteristicChanged ").append(s).toString());
        // The value is logged as hex through commons-codec; getValue is read again for the service
        // call.
        Log.d("blelib", new String(Hex.encodeHex(bluetoothGattCharacteristic.getValue())));
        manager.service.characteristicChanged(s, bluetoothGattCharacteristic.getUuid().toString(), bluetoothGattCharacteristic.getValue());
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattcharacteristic, int i) {
        String s = bluetoothGatt.getDevice().getAddress();
        Log.d("blelib", (new StringBuilder()).append("onCharacteristicRead ").append(s).append(" status ").append(i).toString());
        // Status 0 is the platform's GATT_SUCCESS. Any other status fails the request without
        // forwarding data.
        if (i != 0) {
            manager.service.requestProcessed(s, BleRequest.RequestType.READ_CHARACTERISTIC, false);
        } else {
            // The string view from offset 0 is used only for the log; the service receives the raw
            // bytes.
            Log.d("blelib", (new StringBuilder()).append("data ").append(bluetoothGattcharacteristic.getStringValue(0)).toString());
            manager.service.characteristicRead(bluetoothGatt.getDevice().getAddress(), bluetoothGattcharacteristic.getUuid().toString(), i, bluetoothGattcharacteristic.getValue());
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattcharacteristic, int i) {
        String s = bluetoothGatt.getDevice().getAddress();
        Log.d("blelib", (new StringBuilder()).append("onCharacteristicWrite ").append(s).append(" status ").append(i).toString());
        if (i != 0) {
            manager.service.requestProcessed(s, BleRequest.RequestType.WRITE_CHARACTERISTIC, false);
        } else {
            manager.service.characteristicWritten(bluetoothGatt.getDevice().getAddress(), bluetoothGattcharacteristic.getUuid().toString(), i);
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int i, int j) {
        String s = bluetoothGatt.getDevice().getAddress();
        Log.d("blelib", (new StringBuilder()).append("onConnectionStateChange ").append(s).append(" status ").append(i).append(" newState ").append(j).toString());
        // A nonzero status is treated as a disconnect whatever newState says. newState 2 and 0 are
        // the platform's STATE_CONNECTED and STATE_DISCONNECTED. Connecting and disconnecting
        // states do nothing here.
        if (i != 0) {
            manager.service.gattDisconnected(s);
            manager.disconnect(s);
            // The handle is closed and then cleared, so a later connection needs a newly opened
            // BluetoothGatt.
            bluetoothGatt.close();
            BleGattManager.setGatt(manager, null);
        } else if (j == 2) {
            manager.service.gattConnected(bluetoothGatt.getDevice());
            // Discovery is not started here; it is queued behind any requests already waiting.
            manager.service.addRequest(new BleRequest(RequestType.DISCOVER_SERVICE, s));
        } else if (j == 0) {
            manager.service.gattDisconnected(s);
            manager.disconnect(s);
            bluetoothGatt.close();
            BleGattManager.setGatt(manager, null);
        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothgattdescriptor, int i) {
        String s = bluetoothGatt.getDevice().getAddress();
        Log.w("blelib", (new StringBuilder()).append("onDescriptorWrite ").append(s).append(" status ").append(i).toString());
        BleRequest blerequest = manager.service.getCurrentRequest();
        // Descriptor writes during any other request type are ignored. A failed status is always
        // reported as CHARACTERISTIC_NOTIFICATION, even for indication or stop requests.
        if (blerequest.type == RequestType.CHARACTERISTIC_NOTIFICATION || blerequest.type == RequestType.CHARACTERISTIC_INDICATION || blerequest.type == RequestType.CHARACTERISTIC_STOP_NOTIFICATION) {
            if (i != 0) {
                manager.service.requestProcessed(s, RequestType.CHARACTERISTIC_NOTIFICATION, false);
            } else if (blerequest.type == RequestType.CHARACTERISTIC_NOTIFICATION) {
                manager.service.notificationSet(s, bluetoothgattdescriptor.getCharacteristic().getUuid().toString(), true, i);
            } else if (blerequest.type == RequestType.CHARACTERISTIC_INDICATION) {
                manager.service.indicationSet(s, bluetoothgattdescriptor.getCharacteristic().getUuid().toString(), i);
            } else if (blerequest.type == RequestType.CHARACTERISTIC_STOP_NOTIFICATION) {
                manager.service.notificationStopped(s, bluetoothgattdescriptor.getCharacteristic().getUuid().toString(), i);
            } else {
                manager.service.notificationSet(s, bluetoothgattdescriptor.getCharacteristic().getUuid().toString(), false, i);
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int i) {
        String s = bluetoothGatt.getDevice().getAddress();
        Log.d("blelib", (new StringBuilder()).append("onServicesDiscovered ").append(s).append(" status ").append(i).toString());
        // Failure is reported against DISCOVER_SERVICE; on success only the device address is
        // passed to the service.
        if (i != 0) {
            manager.service.requestProcessed(s, RequestType.DISCOVER_SERVICE, false);
        } else {
            manager.service.servicesDiscovered(bluetoothGatt.getDevice().getAddress());
        }
    }
}
