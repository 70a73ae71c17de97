// Stand-in for the Broadcom vendor BLE GATT API (not served by any registry). There is no
// Broadcom stack on this host: the profile proxy is never granted (false, and the listener is
// not called), so the app's BLE code takes the Android path.
package com.broadcom.bt.gatt;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

public class BluetoothGattAdapter {
    public static boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
        return false;
    }
}
