/*
 * Implements BleAdapter and BleDeviceOps on top of the com.broadcom.bt.gatt GATT stack. Each
 * address string is turned into a BluetoothDevice through the platform default adapter, and the
 * call then goes to the shared gatt handle. The constructor only requests a profile proxy and
 * leaves gatt null, so the direct operations (connect, discovery lookups, read, write,
 * notifications) depend on gatt being set elsewhere first. The queue* methods never touch the
 * radio. They wrap the operation in a BleRequest and pass it to BleService.addRequest, which holds
 * the ordered work.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import cn.com.milevia.rfBleService.BleRequest.RequestType;

import com.broadcom.bt.gatt.BluetoothGatt;
import com.broadcom.bt.gatt.BluetoothGattAdapter;
import com.broadcom.bt.gatt.BluetoothGattCallback;
import com.broadcom.bt.gatt.BluetoothGattCharacteristic;
import com.broadcom.bt.gatt.BluetoothGattDescriptor;
import com.broadcom.bt.gatt.BluetoothGattService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

final class BluetoothAdapterImpl
    implements BleAdapter, BleDeviceOps
{

    /**
     * Callback object built with a reference back to this adapter.
     */
    final BluetoothGattCallback gattCallback;
    private final BluetoothProfile.ServiceListener profileListener;
    private BluetoothAdapter adapter;
    /**
     * GATT handle used by every direct operation. startScan and stopScan are the only methods here
     * that check it for null.
     */
    BluetoothGatt gatt;
    /**
     * True only between a startScan that reached the stack and the matching stopScan, so repeated
     * start or stop calls do nothing.
     */
    private boolean scanning;
    BleService service;
    /**
     * While non-null, queueConnect refuses new connect requests; nothing in this file assigns it.
     */
    String pendingAddress;

    public BluetoothAdapterImpl(BleService bleservice)
    {
        gattCallback = new GattCallbackAdapter(this);
        profileListener = new ServiceListenerAdapter(this);
        service = bleservice;
        adapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth. The service is told BLE is
        // unsupported and no proxy is requested, so gatt stays null.
        if(adapter == null)
            service.bleNotSupported();
        else
            BluetoothGattAdapter.getProfileProxy(service, profileListener, 7);
    }

    @Override
    public final boolean canConnect(String s)
    {
        // Accepts any address without checking state.
        return true;
    }

    @Override
    public final boolean canSubscribe(String s, CharacteristicWrapper characteristicwrapper)
    {
        // Accepts any characteristic without checking its properties.
        return true;
    }

    @Override
    public final boolean connectDevice(String s)
    {
        // The boolean is whatever the stack's connect call returns; the connection outcome itself
        // arrives later as a callback.
        BluetoothDevice bluetoothdevice = adapter.getRemoteDevice(s);
        return gatt.connect(bluetoothdevice, false);
    }

    @Override
    public final void disconnect(String s)
    {
        BluetoothDevice bluetoothdevice = adapter.getRemoteDevice(s);
        gatt.cancelConnection(bluetoothdevice);
    }

    @Override
    public final ServiceWrapper findService(String s, UUID uuid)
    {
        BluetoothDevice bluetoothdevice = adapter.getRemoteDevice(s);
        BluetoothGattService bluetoothgattservice = gatt.getService(bluetoothdevice, uuid);
        ServiceWrapper result;
        // A service UUID the stack does not know for this device yields null instead of a wrapper
        // around null.
        if(bluetoothgattservice == null)
            result = null;
        else
            result = new ServiceWrapper(bluetoothgattservice);
        return result;
    }

    @Override
    public final String getAddress()
    {
        String result;
        // Covers the no-Bluetooth case, where adapter is null and the address is reported as null.
        if(adapter != null)
            result = adapter.getAddress();
        else
            result = null;
        return result;
    }

    @Override
    public final ArrayList getServices(String s)
    {
        ArrayList arraylist = new ArrayList();
        BluetoothDevice bluetoothdevice = adapter.getRemoteDevice(s);
        BluetoothGattService bluetoothgattservice;
        // The body fetches the next stack service and the update clause wraps and adds it, so the
        // list keeps the stack's order, and an empty service list yields an empty ArrayList.
        for(Iterator iterator = gatt.getServices(bluetoothdevice).iterator(); iterator.hasNext(); arraylist.add(new ServiceWrapper(bluetoothgattservice)))
            bluetoothgattservice = (BluetoothGattService)iterator.next();

        return arraylist;
    }

    @Override
    public final boolean isEnabled()
    {
        // Reports false when there is no adapter at all, rather than failing.
        boolean result;
        if(adapter != null)
            result = adapter.isEnabled();
        else
            result = false;
        return result;
    }

    @Override
    public final boolean isReady()
    {
        // Reports ready unconditionally.
        return true;
    }

    @Override
    public final boolean queueConnect(String s)
    {
        boolean result = true;
        // Refused with false while pendingAddress is set. Otherwise true only means the
        // CONNECT_GATT request was queued, not that a connection was made.
        if(pendingAddress != null)
        {
            result = false;
        } else
        {
            BleRequest blerequest = new BleRequest(RequestType.CONNECT_GATT, s);
            service.addRequest(blerequest);
        }
        return result;
    }

    @Override
    public final boolean queueIndication(String s, CharacteristicWrapper characteristicwrapper)
    {
        BleRequest blerequest = new BleRequest(RequestType.CHARACTERISTIC_INDICATION, s, characteristicwrapper);
        service.addRequest(blerequest);
        return true;
    }

    @Override
    public final boolean queueNotification(String s, CharacteristicWrapper characteristicwrapper)
    {
        BleRequest blerequest = new BleRequest(RequestType.CHARACTERISTIC_NOTIFICATION, s, characteristicwrapper);
        service.addRequest(blerequest);
        return true;
    }

    @Override
    public final boolean queueRead(String s, CharacteristicWrapper characteristicwrapper)
    {
        BleRequest blerequest = new BleRequest(RequestType.READ_CHARACTERISTIC, s, characteristicwrapper);
        service.addRequest(blerequest);
        return true;
    }

    @Override
    public final boolean queueStopNotification(String s, CharacteristicWrapper characteristicwrapper)
    {
        BleRequest blerequest = new BleRequest(RequestType.CHARACTERISTIC_STOP_NOTIFICATION, s, characteristicwrapper);
        service.addRequest(blerequest);
        return true;
    }

    @Override
    public final boolean queueWrite(String s, CharacteristicWrapper characteristicwrapper, String s1)
    {
        BleRequest blerequest = new BleRequest(RequestType.WRITE_CHARACTERISTIC, s, characteristicwrapper);
        service.addRequest(blerequest);
        return true;
    }

    @Override
    public final boolean readCharacteristic(String s, CharacteristicWrapper characteristicwrapper)
    {
        boolean result = false;
        // Only wrappers built from a com.broadcom characteristic carry a handle here. Platform or
        // Samsung wrappers return null from getBroadcomCharacteristic and get false.
        if(characteristicwrapper.getBroadcomCharacteristic() != null)
            result = gatt.readCharacteristic(characteristicwrapper.getBroadcomCharacteristic());
        return result;
    }

    @Override
    public final boolean setNotification(String s, CharacteristicWrapper characteristicwrapper)
    {
        boolean result = false;
        BleRequest blerequest = service.getCurrentRequest();
        BluetoothGattCharacteristic bluetoothgattcharacteristic = characteristicwrapper.getBroadcomCharacteristic();
        // The enable/disable direction comes from the service's current request, not from an
        // argument. Notifications are turned on unless that request is
        // CHARACTERISTIC_STOP_NOTIFICATION, so this must run while the matching request is
        // current.
        boolean flag = blerequest.type != RequestType.CHARACTERISTIC_STOP_NOTIFICATION;
        if(gatt.setCharacteristicNotification(bluetoothgattcharacteristic, flag))
        {
            // After the local notification state changes, the DESC_CCC descriptor is read. The
            // result is true only when both the stack call and the descriptor read start; it is
            // false if the descriptor is absent.
            BluetoothGattDescriptor bluetoothgattdescriptor = bluetoothgattcharacteristic.getDescriptor(BleService.DESC_CCC);
            if(bluetoothgattdescriptor != null)
                result = gatt.readDescriptor(bluetoothgattdescriptor);
        }
        return result;
    }

    @Override
    public final void startScan()
    {
        // With no gatt yet the flag stays false, so a later call can start the scan once gatt
        // exists.
        if(!scanning)
            if(gatt == null)
                scanning = false;
            else
            {
                scanning = true;
                gatt.startScan();
            }
    }

    @Override
    public final void stopScan()
    {
        // Stopping does nothing unless this object started the scan.
        if(scanning && gatt != null)
        {
            scanning = false;
            gatt.stopScan();
        }
    }

    @Override
    public final boolean writeCharacteristic(String s, CharacteristicWrapper characteristicwrapper)
    {
        return gatt.writeCharacteristic(characteristicwrapper.getBroadcomCharacteristic());
    }

    @Override
    public final boolean disable()
    {
        // Returns the platform adapter's answer on whether turning Bluetooth off has begun.
        return adapter.disable();
    }

    @Override
    public final boolean enable()
    {
        // Returns the platform adapter's answer on whether turning Bluetooth on has begun.
        return adapter.enable();
    }
}
