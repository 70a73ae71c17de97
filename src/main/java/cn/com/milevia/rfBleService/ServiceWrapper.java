/*
 * Wraps one GATT service from the platform, com.broadcom.bt.gatt or Samsung stack. The constructor
 * chooses the stack and records it in sdk. Lookups dispatch on sdk to the matching service field
 * and wrap results as CharacteristicWrapper objects built from the same stack. Every constructor
 * sets a default display name, which can be replaced directly or from a JSON object's "name"
 * entry.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattService;

import cn.com.milevia.rfBleService.BleService.BLESDK;

import com.broadcom.bt.gatt.BluetoothGattCharacteristic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceWrapper
{

        /**
         * Set by each constructor to match the one service field it fills; the other two fields
         * stay null.
         */
        private BleService.BLESDK sdk;
        private BluetoothGattService androidService;
        private com.broadcom.bt.gatt.BluetoothGattService broadcomService;
        private com.samsung.android.sdk.bt.gatt.BluetoothGattService samsungService;
        private String name;

        private void resetName()
        {
            name = "Unknown Service";
        }

        private void setName(String s)
        {
            name = s;
        }

        private void setNameFromJson(JSONObject jsonobject)
        {
            // A null object leaves name unchanged. A missing key makes getString throw
            // JSONException, which is printed, and the old name stays.
            if(jsonobject != null)
                try
                {
                    name = jsonobject.getString("name");
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                }
        }

        private UUID getUuid()
        {
            UUID result;
            if(sdk == BLESDK.BROADCOM)
                result = broadcomService.getUuid();
            else
            if(sdk == BLESDK.SAMSUNG)
                result = samsungService.getUuid();
            else
            if(sdk == BLESDK.ANDROID)
                result = androidService.getUuid();
            else
                result = null;
            return result;
        }

        private List getCharacteristics()
        {
            // Wraps the stack's characteristics one for one, in order. An empty service yields an
            // empty list.
            ArrayList localArrayList = new ArrayList();
            Iterator iterator;
            if(sdk == BLESDK.BROADCOM)
                for(iterator = broadcomService.getCharacteristics().iterator(); iterator.hasNext(); localArrayList.add(new CharacteristicWrapper((com.broadcom.bt.gatt.BluetoothGattCharacteristic)iterator.next())));
            else
            if(sdk == BLESDK.SAMSUNG)
                for(iterator = samsungService.getCharacteristics().iterator(); iterator.hasNext(); localArrayList.add(new CharacteristicWrapper((com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic)iterator.next())));
            else
            if(sdk == BLESDK.ANDROID)
            {
                android.bluetooth.BluetoothGattCharacteristic bluetoothgattcharacteristic;
                // The body fetches the element and the update clause adds its wrapper, which has
                // the same effect as the one-line loops above.
                for(iterator = androidService.getCharacteristics().iterator(); iterator.hasNext(); localArrayList.add(new CharacteristicWrapper(bluetoothgattcharacteristic)))
                    bluetoothgattcharacteristic = (android.bluetooth.BluetoothGattCharacteristic)iterator.next();

            }
            return localArrayList;
        }

        private String getName()
        {
            return name;
        }

        public final CharacteristicWrapper getCharacteristic(UUID uuid)
        {
            Object obj;
            // A UUID the stack does not find gives null rather than a wrapper around null. Each
            // wrapper is new on every call, not cached.
            if(sdk == BLESDK.ANDROID)
            {
                android.bluetooth.BluetoothGattCharacteristic bluetoothgattcharacteristic = androidService.getCharacteristic(uuid);
                if(bluetoothgattcharacteristic != null)
                    obj = new CharacteristicWrapper(bluetoothgattcharacteristic);
                else
                    obj = null;
            } else
            if(sdk == BLESDK.SAMSUNG)
            {
                com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic bluetoothgattcharacteristic1 = samsungService.getCharacteristic(uuid);
                if(bluetoothgattcharacteristic1 != null)
                    obj = new CharacteristicWrapper(bluetoothgattcharacteristic1);
                else
                    obj = null;
            } else
            if(sdk == BLESDK.BROADCOM)
            {
                BluetoothGattCharacteristic bluetoothgattcharacteristic2 = broadcomService.getCharacteristic(uuid);
                if(bluetoothgattcharacteristic2 != null)
                    obj = new CharacteristicWrapper(bluetoothgattcharacteristic2);
                else
                    obj = null;
            } else
            {
                obj = null;
            }
            return ((CharacteristicWrapper) (obj));
        }


        public ServiceWrapper(BluetoothGattService bluetoothgattservice)
        {
            sdk = BLESDK.ANDROID;
            androidService = bluetoothgattservice;
            // Default display name until setName or setNameFromJson replaces it.
            name = "Unknown Service";
        }

        public ServiceWrapper(com.broadcom.bt.gatt.BluetoothGattService bluetoothgattservice)
        {
            sdk = BLESDK.BROADCOM;
            broadcomService = bluetoothgattservice;
            name = "Unknown Service";
        }

        public ServiceWrapper(com.samsung.android.sdk.bt.gatt.BluetoothGattService bluetoothgattservice)
        {
            sdk = BLESDK.SAMSUNG;
            samsungService = bluetoothgattservice;
            name = "Unknown Service";
        }
}
