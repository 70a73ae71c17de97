/*
 * Wraps one GATT characteristic taken from one of three stacks: the platform android.bluetooth,
 * com.broadcom.bt.gatt or the Samsung GATT SDK. The constructor records which one in sdk. Each
 * accessor tests sdk and forwards to the matching field. With the no-arg constructor sdk is null,
 * so every dispatching method returns its fallback of null, false or 0. Format 19 reads are
 * decoded locally through readUint24 instead of the stack's getIntValue. Static helpers build
 * 16-byte arrays from input byte arrays by fixed positional arithmetic. The flag and code
 * constants are assigned in the static initializer.
 */
package cn.com.milevia.rfBleService;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.milevia.rfBleService.BleService.BLESDK;

import java.util.UUID;

class CharacteristicWrapper
{
    // Characteristic property flags and value format codes
    private static int PROPERTY_WRITE;
    private static int PROPERTY_READ;
    private static int PROPERTY_NOTIFY;
    private static int PROPERTY_INDICATE;
    private static int CODE_17;
    private static int CODE_18;
    private static int CODE_19;
    private static int CODE_20;
    private static int CODE_33;
    private static int CODE_34;
    private static int CODE_36;
    private static int CODE_50;
    private static int CODE_52;
    /**
     * Selects which of the three characteristic fields the dispatching methods use.
     */
    private BLESDK sdk;
    private BluetoothGattCharacteristic androidCharacteristic;
    /**
     * Only the platform constructor and resetName set this to the default text; the other two
     * constructors leave it null.
     */
    private String name;
    private com.broadcom.bt.gatt.BluetoothGattCharacteristic broadcomCharacteristic;
    private com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic samsungCharacteristic;

    /**
     * Leaves sdk and all three handles null.
     */
    CharacteristicWrapper()
    {
    }

    /**
     * i and j are forwarded as format type and offset to the selected stack's getFloatValue; null
     * when sdk is unset.
     */
    private Float readFloat(int i, int j)
    {
        Float result;
        if(sdk == BLESDK.ANDROID)
            result = androidCharacteristic.getFloatValue(i, j);
        else
        if(sdk == BLESDK.SAMSUNG)
            result = samsungCharacteristic.getFloatValue(i, j);
        else
        if(sdk == BLESDK.BROADCOM)
            result = broadcomCharacteristic.getFloatValue(i, j);
        else
            result = null;
        return result;
    }

    // Little-endian unsigned 24-bit value at the given offset
    private static Integer readUint24(int i, byte abyte0[])
    {
        Integer result;
        // Needs three bytes starting at i, otherwise null instead of an index error. Masking with
        // 0xff stops sign extension, so the result is 0 to 16777215. Example: bytes 01 02 03 at
        // offset 0 give 1 + 2*256 + 3*65536 = 197121.
        if(i + 3 > abyte0.length)
            result = null;
        else
            result = Integer.valueOf(0 + (abyte0[i] & 0xff) + ((abyte0[i + 1] & 0xff) << 8) + ((abyte0[i + 2] & 0xff) << 16));
        return result;
    }

    private String readString(int i)
    {
        String result;
        // Returns the stack's string value from offset i; null when sdk is unset.
        if(sdk == BLESDK.ANDROID)
            result = androidCharacteristic.getStringValue(i);
        else
        if(sdk == BLESDK.SAMSUNG)
            result = samsungCharacteristic.getStringValue(i);
        else
        if(sdk == BLESDK.BROADCOM)
            result = broadcomCharacteristic.getStringValue(i);
        else
            result = null;
        return result;
    }

    private void setAndroidCharacteristic(BluetoothGattCharacteristic bluetoothgattcharacteristic)
    {
        androidCharacteristic = bluetoothgattcharacteristic;
    }

    private void setBroadcomCharacteristic(com.broadcom.bt.gatt.BluetoothGattCharacteristic bluetoothgattcharacteristic)
    {
        broadcomCharacteristic = bluetoothgattcharacteristic;
    }

    private void setSamsungCharacteristic(com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic bluetoothgattcharacteristic)
    {
        samsungCharacteristic = bluetoothgattcharacteristic;
    }

    private void setName(String s)
    {
        name = s;
    }

    private boolean writeValue(int i, int j, int k)
    {
        // Forwards value, format type and offset to the stack's setValue; false when sdk is unset.
        boolean result = false;
        if(sdk == BLESDK.ANDROID)
            result = androidCharacteristic.setValue(i, j, k);
        else
        if(sdk == BLESDK.SAMSUNG)
            result = samsungCharacteristic.setValue(i, j, k);
        else
        if(sdk == BLESDK.BROADCOM)
            result = broadcomCharacteristic.setValue(i, j, k);
        return result;
    }

    private boolean writeValue(int i, int j, int k, int l)
    {
        boolean result;
        // Forwards mantissa, exponent, format type and offset to the stack's float setValue; false
        // when sdk is unset.
        if(sdk == BLESDK.ANDROID)
            result = androidCharacteristic.setValue(i, j, k, l);
        else
        if(sdk == BLESDK.SAMSUNG)
            result = samsungCharacteristic.setValue(i, j, k, l);
        else
        if(sdk == BLESDK.BROADCOM)
            result = broadcomCharacteristic.setValue(i, j, k, l);
        else
            result = false;
        return result;
    }

    protected static byte[] scrambleKeyA(byte abyte0[], byte abyte1[])
    {
        // Reads abyte0 indexes 0 to 15 and abyte1 indexes 0 to 8, so those lengths are required.
        // The identity fill matters: result[byte0] is read while later slots still hold their
        // index value. byte0 is always masked to 0 to 15. Java precedence puts + and shifts before
        // &, ^ and |, so result[0] XORs abyte1[2] with the sum of ~abyte0[3] and abyte0[14].
        byte[] result = new byte[16];
        for(short word0 = 0; word0 < 16; word0++)
            result[word0] = (byte)word0;

        result[0] = (byte)((abyte1[2] & 0xff) ^ ~abyte0[3] + abyte0[14]);
        result[1] = (byte)((abyte1[7] & 0xff) << 3 ^ abyte0[1]);
        byte byte0 = (byte)(((abyte1[6] & 0xff) ^ abyte1[7] + 185) & 0xf);
        result[2] = (byte)((abyte1[1] & 0xff) ^ ~abyte0[byte0] + 42);
        result[3] = (byte)((abyte1[6] & 0xff) >> 1 ^ abyte0[11]);
        result[4] = (byte)((abyte1[5] & 0xff) ^ (abyte0[15] & 0xff) >> 5);
        byte0 = (byte)((byte)(byte0 ^ result[byte0]) & 0xf);
        result[5] = (byte)(abyte0[2] << 3 | ~abyte0[8] + abyte0[byte0]);
        result[6] = (byte)((abyte1[0] & 0xff) ^ abyte0[10] & 0x9e);
        result[7] = (byte)((abyte1[3] & 0xff) + (abyte0[5] << 4) + 193);
        result[8] = (byte)(abyte1[1] + ~(abyte1[4] & 0xff) + abyte0[9]);
        result[9] = (byte)((abyte1[4] & 0xff) & abyte0[12] + 91);
        result[10] = (byte)((abyte1[6] & 0xff) ^ abyte1[8] ^ abyte0[4]);
        result[11] = (byte)(~(abyte1[5] & 0xff) ^ abyte0[2] + abyte0[7]);
        result[12] = (byte)(abyte0[(byte0 ^ result[byte0]) & 0xf] ^ (abyte1[8] & 0xff) & abyte0[6]);
        result[13] = (byte)(~(abyte1[4] & 0xff) + abyte0[9] ^ abyte0[13]);
        result[14] = (byte)(((abyte1[7] & 0xff) << (abyte0[0] & 3)) + 55);
        result[15] = (byte)((abyte1[8] & 0xff) ^ abyte0[12] + 121);
        // Each slot k is finally increased by abyte0[15 - k], with the byte cast wrapping the sum
        // modulo 256.
        for(short word1 = 0; word1 < 16; word1++)
        {
            byte byte1 = result[word1];
            byte byte2 = abyte0[15 - word1];
            result[word1] = (byte)(byte1 + byte2);
        }

        return result;
    }

    protected static byte[] scrambleKeyB(byte abyte0[], byte abyte1[])
    {
        // Builds a fresh 16-byte array from abyte0 indexes 0 to 15 and abyte1 indexes 0 to 3. Each
        // slot is a byte-wrapped sum, XOR, complement or plain copy.
        return (new byte[] {
            (byte)(abyte0[2] + 83), (byte)(abyte0[7] ^ abyte0[10]), abyte0[1], (byte)(abyte0[9] ^ abyte1[3]), (byte)~abyte0[0], (byte)(abyte0[11] ^ abyte1[2]), (byte)(abyte0[8] ^ abyte1[1]), (byte)(abyte0[13] ^ abyte0[14]), (byte)(abyte0[14] + 38), (byte)(abyte0[6] + abyte1[0]), 
            (byte)(abyte0[3] + abyte0[2]), abyte0[15], (byte)(~abyte0[4] + abyte1[3]), (byte)(abyte0[10] + 135), (byte)(abyte0[5] ^ abyte1[2]), abyte0[12]
        });
    }


    /**
     * The only constructor that sets name.
     */
    public CharacteristicWrapper(BluetoothGattCharacteristic bluetoothgattcharacteristic)
    {
        sdk = BLESDK.ANDROID;
        androidCharacteristic = bluetoothgattcharacteristic;
        name = "Unknown characteristic";
    }

    public CharacteristicWrapper(com.broadcom.bt.gatt.BluetoothGattCharacteristic bluetoothgattcharacteristic)
    {
        sdk = BLESDK.BROADCOM;
        broadcomCharacteristic = bluetoothgattcharacteristic;
    }

    public CharacteristicWrapper(com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic bluetoothgattcharacteristic)
    {
        sdk = BLESDK.SAMSUNG;
        samsungCharacteristic = bluetoothgattcharacteristic;
    }

    protected static byte[] buildPacket(byte abyte0[], byte abyte1[], byte byte0, byte abyte2[])
    {
        // Layout: four bytes of abyte0, three bytes each combining two of abyte1[0] to abyte1[5],
        // a copy of abyte1[6] to abyte1[8], byte0, four bytes of abyte2, then 1. Sums wrap, so
        // 0x80 + 0x80 stores 0.
        return (new byte[] {
            abyte0[0], abyte0[1], abyte0[2], abyte0[3], (byte)(abyte1[0] + abyte1[1]), (byte)(abyte1[2] + abyte1[3]), (byte)(abyte1[4] ^ abyte1[5]), abyte1[6], abyte1[7], abyte1[8], 
            byte0, abyte2[0], abyte2[1], abyte2[2], abyte2[3], 1
        });
    }

    // Format 19 (unsigned 24-bit) is decoded locally
    private Integer readInt(int i, int j)
    {
        Integer result;
        // Other format codes go to the stack's getIntValue. For code 19, fewer than three bytes
        // after the offset yields null.
        if(sdk == BLESDK.ANDROID)
            if(i == 19)
                result = readUint24(j, androidCharacteristic.getValue());
            else
                result = androidCharacteristic.getIntValue(i, j);
        else
        if(sdk == BLESDK.SAMSUNG)
            if(i == 19)
                result = readUint24(j, samsungCharacteristic.getValue());
            else
                result = samsungCharacteristic.getIntValue(i, j);
        else
        if(sdk != BLESDK.BROADCOM)
            result = null;
        else
        if(i == 19)
            result = readUint24(j, broadcomCharacteristic.getValue());
        else
            result = broadcomCharacteristic.getIntValue(i, j);
        return result;
    }

    private boolean writeString(String s)
    {
        // Encodes with the platform default charset through String.getBytes, then stores the bytes
        // through setValue.
        return setValue(s.getBytes());
    }

    protected static byte[] buildHeader(byte abyte0[], byte abyte1[])
    {
        final byte HEADER = 110;
        final byte ESCAPE = -124;
        // Layout: four constant lead bytes, abyte0[0] to abyte0[5], abyte1[0] to abyte1[3], then
        // two zero bytes. The result is always 16 long.
        return (new byte[] {
            HEADER, ESCAPE, 114, 106, abyte0[0], abyte0[1], abyte0[2], abyte0[3], abyte0[4], abyte0[5], 
            abyte1[0], abyte1[1], abyte1[2], abyte1[3], 0, 0
        });
    }

    private void resetName()
    {
        name = "Unknown characteristic";
    }

    private UUID getUuid()
    {
        UUID result;
        if(sdk == BLESDK.ANDROID)
            result = androidCharacteristic.getUuid();
        else
        if(sdk == BLESDK.BROADCOM)
            result = broadcomCharacteristic.getUuid();
        else
        if(sdk == BLESDK.SAMSUNG)
            result = samsungCharacteristic.getUuid();
        else
            result = null;
        return result;
    }

    private int getProperties()
    {
        // Stays 0 when sdk is unset, so any property-bit test on the result fails.
        int result = 0;
        if(sdk == BLESDK.ANDROID)
            result = androidCharacteristic.getProperties();
        else
        if(sdk == BLESDK.BROADCOM)
            result = broadcomCharacteristic.getProperties();
        else
        if(sdk == BLESDK.SAMSUNG)
            result = samsungCharacteristic.getProperties();
        return result;
    }

    private String getName()
    {
        return name;
    }

    private byte[] getValue()
    {
        byte[] result;
        // Returns the selected stack's current value bytes, or null when sdk is unset.
        if(sdk == BLESDK.ANDROID)
            result = androidCharacteristic.getValue();
        else
        if(sdk == BLESDK.SAMSUNG)
            result = samsungCharacteristic.getValue();
        else
        if(sdk == BLESDK.BROADCOM)
            result = broadcomCharacteristic.getValue();
        else
            result = null;
        return result;
    }

    protected final BluetoothGattCharacteristic getAndroidCharacteristic()
    {
        return androidCharacteristic;
    }


    public final boolean setValue(byte abyte0[])
    {
        // Stores the raw bytes in the selected stack's characteristic; false when sdk is unset.
        boolean result = false;
        if(sdk == BLESDK.ANDROID)
            result = androidCharacteristic.setValue(abyte0);
        else
        if(sdk == BLESDK.SAMSUNG)
            result = samsungCharacteristic.setValue(abyte0);
        else
        if(sdk == BLESDK.BROADCOM)
            result = broadcomCharacteristic.setValue(abyte0);
        return result;
    }

    /**
     * Null unless this wrapper was built from a com.broadcom characteristic, which
     * readCharacteristic in BluetoothAdapterImpl checks before reading.
     */
    protected final com.broadcom.bt.gatt.BluetoothGattCharacteristic getBroadcomCharacteristic() {
        return broadcomCharacteristic;
    }

    protected final com.samsung.android.sdk.bt.gatt.BluetoothGattCharacteristic getSamsungCharacteristic() {
        return samsungCharacteristic;
    }

    /**
     * CODE_19 equals the format code that readInt decodes locally instead of passing to the stack.
     */
    static
    {
        PROPERTY_READ = 2;
        PROPERTY_WRITE = 8;
        PROPERTY_NOTIFY = 16;
        PROPERTY_INDICATE = 32;
        CODE_17 = 17;
        CODE_18 = 18;
        CODE_19 = 19;
        CODE_20 = 20;
        CODE_33 = 33;
        CODE_34 = 34;
        CODE_36 = 36;
        CODE_50 = 50;
        CODE_52 = 52;
    }
}
