/*
 * Implements both the radio-level BleAdapter and the per-device BleDeviceOps over one
 * BluetoothAdapter and at most one BluetoothGatt, held in the gatt field. The queue methods do no
 * radio work: each wraps its call in a BleRequest and hands it to service.addRequest, which later
 * calls back into connectDevice, discoverServices, setNotification, readCharacteristic or
 * writeCharacteristic when that request's turn comes. Scan results go straight to
 * service.deviceFound, and the events of a link made by connectDevice go to the shared
 * GattCallbackHandler. The methods that touch the radio or the link check adapter or gatt for null
 * first and answer false, null or an empty list instead of throwing.
 */
package cn.com.milevia.rfBleService;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import cn.com.milevia.rfBleService.BleRequest.RequestType;

import java.util.ArrayList;
import java.util.UUID;

/**
 * BleService's radio on Android's own Bluetooth LE API (SDK 18 and later): one GATT link at a
 * time, whose events GattCallbackHandler hands back to the service.
 */
@TargetApi(18)
final class BleGattManager implements BleAdapter, BleDeviceOps {

    final BleService service;
    private final BluetoothAdapter adapter;
    /**
     * One handler instance is passed to every connectGatt call, so the events of any link made
     * here reach the same object.
     */
    private final GattCallbackHandler callback = new GattCallbackHandler(this);
    /**
     * The only link at a time: connectDevice replaces it, while disconnect and setGatt clear it.
     */
    private BluetoothGatt gatt;
    /**
     * True only after startLeScan accepted the scan and before stopScan; it keeps startScan from
     * starting twice and stopScan from stopping a scan that never began.
     */
    private boolean scanning;

    /**
     * A field rather than a new object per call, because stopLeScan stops the scan that was
     * started with the same callback instance.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            service.deviceFound(device.getAddress(), rssi, scanRecord);
        }
    };

    BleGattManager(BleService service) {
        this.service = service;
        adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, adapter stays null and the null checks below make later calls fail
        // softly instead of throwing.
        if (adapter == null)
            service.bleNotSupported();
    }

    /** Sets the link; GattCallbackHandler clears it once the link is closed. */
    static void setGatt(BleGattManager manager, BluetoothGatt gatt) {
        manager.gatt = gatt;
    }

    @Override
    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public boolean enable() {
        return adapter != null && adapter.enable();
    }

    @Override
    public boolean disable() {
        return adapter != null && adapter.disable();
    }

    @Override
    public boolean isReady() {
        // Only means an adapter exists; the radio may still be off, which isEnabled tells.
        return adapter != null;
    }

    @Override
    public String getAddress() {
        return adapter != null ? adapter.getAddress() : null;
    }

    @Override
    public void startScan() {
        // scanning takes startLeScan's result, so a refused scan leaves it false and a later call
        // may try again.
        if (!scanning && isEnabled())
            scanning = adapter.startLeScan(scanCallback);
    }

    @Override
    public void stopScan() {
        if (scanning) {
            scanning = false;
            adapter.stopLeScan(scanCallback);
        }
    }

    @Override
    public boolean queueConnect(String address) {
        service.addRequest(new BleRequest(RequestType.CONNECT_GATT, address));
        // True only means the request was queued; a failed start is reported later by
        // processNextRequest to the controller.
        return true;
    }

    @Override
    public boolean queueNotification(String address, CharacteristicWrapper characteristic) {
        service.addRequest(new BleRequest(RequestType.CHARACTERISTIC_NOTIFICATION, address, characteristic));
        return true;
    }

    @Override
    public boolean queueIndication(String address, CharacteristicWrapper characteristic) {
        service.addRequest(new BleRequest(RequestType.CHARACTERISTIC_INDICATION, address, characteristic));
        return true;
    }

    @Override
    public boolean queueStopNotification(String address, CharacteristicWrapper characteristic) {
        service.addRequest(new BleRequest(RequestType.CHARACTERISTIC_STOP_NOTIFICATION, address, characteristic));
        return true;
    }

    @Override
    public boolean queueRead(String address, CharacteristicWrapper characteristic) {
        service.addRequest(new BleRequest(RequestType.READ_CHARACTERISTIC, address, characteristic));
        return true;
    }

    @Override
    public boolean queueWrite(String address, CharacteristicWrapper characteristic, String note) {
        // The request carries only the wrapper, so the value to send must already be set on it;
        // the write sends whatever it holds when the queue reaches it.
        service.addRequest(new BleRequest(RequestType.WRITE_CHARACTERISTIC, address, characteristic));
        return true;
    }

    @Override
    public boolean canConnect(String address) {
        // Checks only the address format, not whether the device is in range.
        return BluetoothAdapter.checkBluetoothAddress(address);
    }

    @Override
    public boolean canSubscribe(String address, CharacteristicWrapper characteristic) {
        BluetoothGattCharacteristic c = characteristic.getAndroidCharacteristic();
        // A characteristic with only the notify bit set gives a non-zero mask and true; one with
        // neither bit, or a wrapper with no Android characteristic, gives false.
        return c != null && (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0;
    }

    @Override
    public boolean connectDevice(String address) {
        if (adapter == null || !canConnect(address))
            return false;
        // Closing the old link first keeps at most one BluetoothGatt open; autoConnect false asks
        // for a direct connection attempt.
        if (gatt != null)
            gatt.close();
        gatt = adapter.getRemoteDevice(address).connectGatt(service, false, callback);
        // connectGatt may return null; false then makes processNextRequest drop the request and
        // move on.
        return gatt != null;
    }

    /**
     * Lets go of the link and ends it; GattCallbackHandler closes it when the end is reported, and
     * its own call here then finds nothing left to end.
     */
    @Override
    public void disconnect(String address) {
        BluetoothGatt link = gatt;
        gatt = null;
        if (link != null)
            link.disconnect();
    }

    boolean discoverServices(String address) {
        // Not part of BleDeviceOps; BleService calls it directly, and only when this manager is
        // the active stack.
        return gatt != null && gatt.discoverServices();
    }

    @Override
    public ArrayList getServices(String address) {
        // An empty list, not null, when there is no link.
        ArrayList list = new ArrayList();
        if (gatt != null)
            for (BluetoothGattService s : gatt.getServices())
                list.add(new ServiceWrapper(s));
        return list;
    }

    @Override
    public ServiceWrapper findService(String address, UUID uuid) {
        BluetoothGattService s = gatt != null ? gatt.getService(uuid) : null;
        // Null both when there is no link and when the link has no service with that UUID.
        return s != null ? new ServiceWrapper(s) : null;
    }

    @Override
    public boolean readCharacteristic(String address, CharacteristicWrapper characteristic) {
        // True only means the read was started; the value arrives later through the callback
        // handler.
        return gatt != null && characteristic.getAndroidCharacteristic() != null
                && gatt.readCharacteristic(characteristic.getAndroidCharacteristic());
    }

    @Override
    public boolean writeCharacteristic(String address, CharacteristicWrapper characteristic) {
        return gatt != null && characteristic.getAndroidCharacteristic() != null
                && gatt.writeCharacteristic(characteristic.getAndroidCharacteristic());
    }

    @Override
    public boolean setNotification(String address, CharacteristicWrapper characteristic) {
        BluetoothGattCharacteristic c = characteristic.getAndroidCharacteristic();
        // The current request's type picks notification, indication or stop, so this must only run
        // while that request is the current one, as BleService.execute calls it.
        RequestType type = service.getCurrentRequest().type;
        boolean enable = type != RequestType.CHARACTERISTIC_STOP_NOTIFICATION;
        // setCharacteristicNotification only changes local delivery; the remote side starts or
        // stops sending once its configuration descriptor is written below.
        if (gatt == null || c == null || !gatt.setCharacteristicNotification(c, enable))
            return false;
        BluetoothGattDescriptor config = c.getDescriptor(BleService.DESC_CCC);
        if (config == null)
            return false;
        // For a stop request enable is false, so delivery is switched off and
        // DISABLE_NOTIFICATION_VALUE is written; a notification request writes
        // ENABLE_NOTIFICATION_VALUE.
        if (type == RequestType.CHARACTERISTIC_INDICATION)
            config.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        else if (enable)
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        else
            config.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // The outcome of the descriptor write arrives through the callback handler; true here only
        // means it was started.
        return gatt.writeDescriptor(config);
    }
}
