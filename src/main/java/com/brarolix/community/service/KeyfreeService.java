/*
 * Runs as a background service that opens door locks when the phone is shaken, using one of two
 * Bluetooth paths chosen by the key type in the user's key list. The list comes from JSON cached
 * in configPrefs or, when none is cached, from a signed get-keys request, and handleKeyList fills
 * the shared lookup fields from it. For type 1 the first shake binds BleService to scan for stored
 * 9-byte key IDs, and later shakes open one scanned door or list several. For type 2 on API levels
 * above 18, a shake runs a 5-second LE scan, found locks fill a dialog, and picking one connects
 * through BleLockConnector and sends a time-limited open command.
 */
package com.brarolix.community.service;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.milevia.rfBleService.BleService;
import cn.com.milevia.rfBleService.Door;
import cn.com.milevia.rfBleService.OpenResultListener;
import cn.jalsavel.lockprotocol.BleLockConnector;
import cn.jalsavel.lockprotocol.ZKAcsTimeoutException;
import cn.jalsavel.lockprotocol.ByteUtil;
import cn.jalsavel.lockprotocol.DateTime;
import cn.jalsavel.lockprotocol.OpenCommand;
import cn.jalsavel.lockprotocol.OpenKey;
import cn.jalsavel.lockprotocol.OpenResponse;
import cn.jalsavel.lockprotocol.Response;
import cn.jalsavel.lockprotocol.SecretKeyProvider;

import com.brarolix.community.R;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.KeyListModel;
import com.brarolix.community.util.lock.ConnectorHolder;
import com.brarolix.community.util.lock.LockKeyProvider;
import com.brarolix.community.util.lock.LockPrefs;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.DebugLog;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class KeyfreeService extends Service {
    /**
     * Controller taken from the bound BleService; it stays null until onServiceConnected runs, and
     * selectDoor and onDestroy check for that.
     */
    private BleService.Controller bleTimer;//蓝牙计时器
    private ServiceConnection bleConnection;//绑定
    private BleService bleService = null;

    /**
     * Last parsed key list; the shake listener returns early while it is null, so no shake does
     * anything until the cache or the network has supplied the keys.
     */
    private KeyListModel keyListModel;
    private ArrayList<KeyListModel.KeyListBean> keyList;
    private ShakeListener shakeListener;
    private SensorManager sensorManager;
    ArrayAdapter<String> doorAdapter;
    private AlertDialog doorDialog;
    private String selectedMac;

    /**
     * 9-byte IDs built from the first 18 hex characters of each type-1 client ID; handed to the
     * controller's scan, and its size decides whether onShake does anything.
     */
    private ArrayList<byte[]> keyBytesList = new ArrayList<byte[]>();//获取的钥匙为之列表
    /**
     * Scanned door IDs as 18 uppercase hex characters followed by " (rssi)"; rebuilt on each
     * selectDoor call and read back with substring(0, 18).
     */
    private ArrayList<String> macStrings = new ArrayList<String>();//硬件ID列表

    //蓝牙开钥匙
    private Map<String, KeyListModel.KeyListBean> keyBeans = new HashMap<>();
    /**
     * clientIdToTitle and keyBeans are keyed by the lowercased client ID, which matches a lock's
     * Bluetooth address with its octets reversed and colons removed (see reverseMac).
     */
    private Map<String, String> clientIdToTitle = new HashMap<>();
    /**
     * Maps a door title to the Bluetooth address found during a type-2 scan; keyed by title, so
     * two locks with the same title keep only the later address. Cleared when the door dialog is
     * dismissed.
     */
    private Map<String, String> foundDevices = new HashMap<>();
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    private final int stateIdle = 0;
    private final int stateActive = 1;
    /**
     * Moves from stateIdle to stateActive on the first keyed shake and is set nowhere else, so it
     * stays active for the life of the service.
     */
    private int state = stateIdle;
    private BluetoothAdapter.LeScanCallback scanCallback = new LeScanCallback();
    /**
     * Timestamps in milliseconds used only to log connect and open durations.
     */
    long connectStartMs;
    long connectedMs;
    long openedMs;

    public KeyfreeService() {
        // The no-argument Handler binds to the looper of the thread that builds the service, so
        // showDoorList, which touches views, runs there even when the scan callback arrives on
        // another thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what 0 is acted on; the 1 sent by onBluetoothShake falls through this
                // switch without effect.
                switch (msg.what) {
                    case 0://显示搜索设备的列表
                        showDoorList();
                        break;
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        shakeListener = new ShakeListener();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The cache key joins the prefix with the user ID, e.g. user 42 reads "wuYeInfo42"; an
        // empty value triggers a network fetch instead.
        String key = String.format("%s%d", "wuYeInfo", LLApplication.configPrefs.getInt("userId", 0));
        String json = LLApplication.configPrefs.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            handleKeyList(json);
        } else {
            fetchKeys();
        }
        // The accelerometer listener is registered even before an asynchronous fetch returns;
        // shakes are ignored until keyListModel is set.
        startListening();
    }

    private void handleKeyList(String info) {
        if (TextUtils.isEmpty(info)) return;
        keyListModel = GsonUtils.getGson().fromJson(info, KeyListModel.class);
        if (keyListModel == null) return;
        //钥匙类型
        LLApplication.configPrefs.edit().putInt("wuYeInfo_keyType", keyListModel.getKeyType()).apply();
        if (keyListModel.getKeyType() == 1) {
            // Type 1 keys are loaded only on API 18 or higher and only when the key status is 1;
            // otherwise keyBytesList stays as it was and onShake finds nothing to do.
            if (Build.VERSION.SDK_INT >= 18 && keyListModel.getKeyStatus() == 1) {//分叉安卓版本和绑定状态
                keyList = (ArrayList<KeyListModel.KeyListBean>) keyListModel.getKeyList();
                for (int i = 0; i < keyList.size(); i++) {
                    // Each client ID must have at least 18 characters; hexToBytes then turns them
                    // into 9 bytes. Entries are appended, not replaced, on each call.
                    keyBytesList.add(hexToBytes(keyList.get(i).getClientId().substring(0, 18)));
                }
            }
        } else if (keyListModel.getKeyType() == 2) {
            String secretKey = keyListModel.getKeySign();
            SharedPreferences prefs = getSharedPreferences(LockPrefs.sKeyFileName, 0);
            //获取存储在本地的密钥
            String prevSecret = prefs.getString("secretKey", "");
            // When both the server's sign and the stored secret exist, the decoded sign overwrites
            // the stored one only if it differs; when the server's sign is empty, the stored
            // secret is kept.
            if (!TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(prevSecret)) {
                String decodedSecret = decodeSecret(secretKey);
                if (!decodedSecret.equals(prevSecret)) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("secretKey", decodedSecret);
                    editor.apply();
                }
            } else if (TextUtils.isEmpty(prevSecret)) {
                String decodedSecret = decodeSecret(secretKey);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("secretKey", decodedSecret);
                editor.apply();
            }

            keyList = (ArrayList<KeyListModel.KeyListBean>) keyListModel.getKeyList();
            if (keyList != null && keyList.size() > 0) {
                for (KeyListModel.KeyListBean bean: keyList) {
                    // Lowercasing lets scan results, whose reversed addresses are lowercased by
                    // reverseMac, be looked up directly.
                    clientIdToTitle.put(bean.getClientId().toLowerCase(), bean.getTitle());
                    keyBeans.put(bean.getClientId().toLowerCase(), bean);
                }
            }

        }
    }

    private void startListening() {
        shakeListener.register();
    }

    private void fetchKeys() {
        Map<String, Object> params = new HashMap<>();
        // Missing user or community IDs are sent as 0.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String queryUrl = "";
        try {
            // If encoding fails the trace is printed and the request goes out with an empty query
            // string.
            queryUrl = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService()
                .get("/app/property/get-keys?" + queryUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        handleKeyList(data);
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 16进制字符串转byte数组
     *
     * @param arg 16进制字符串
     * @return 二进制数组
     */
    public static byte[] hexToBytes(String arg) {
        // Any length other than 18 returns null, so a 9-byte ID is the only accepted input.
        if (arg.length() != 18) { //KeyId长度为9个字节
            return null;
        }
        byte[] result = new byte[arg.length() / 2];
        for (int i = 0; i < arg.length() / 2; i++) {
            String b = arg.substring(i * 2, i * 2 + 2);
            // Values above 127 are shifted into the signed byte range: "ff" is 255, and 255 - 255
            // - 1 gives -1; "7f" stays 127 through Byte.valueOf.
            if (Integer.valueOf(b, 16) > 127) {
                result[i] = (byte) (Integer.valueOf(b, 16) - 255 - 1);
            } else {
                result[i] = Byte.valueOf(b, 16);
            }
        }
        return result;
    }

    public static String padHex(String hexStr, int padVal) {
        // Keeps the last two characters, so a negative element passed through Integer.toHexString,
        // such as "ffffffa3", becomes "a3".
        if (hexStr.length() > 2) {
            hexStr = hexStr.substring(hexStr.length() - 2);
        }
        String padding = "0000000000000000";
        // Returns the text unchanged when it already has padVal characters or more, or when padVal
        // is negative or above 16.
        if ((padVal <= hexStr.length()) || (padVal > padding.length()) || (padVal < 0)) {
            return hexStr;
        }
        // Left-pads with zeros to padVal characters: "a" with padVal 2 becomes "0a".
        return padding.substring(0, padVal - hexStr.length()) + hexStr;
    }

    private void bindBleService() {
        Intent bindIntent = new Intent(LLApplication.appContext, BleService.class);

        // The connection callback starts scanning as soon as the service binds, so binding on the
        // first shake is what begins type-1 discovery.
        bleConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                if (service instanceof BleService.LocalBinder) {
                    bleService = ((BleService.LocalBinder) service).getService();
                    bleTimer = bleService.getController();
                    // Scans for the IDs built in handleKeyList; the list is passed as it stands at
                    // bind time.
                    bleTimer.scan(keyBytesList);   //扫描key列表
                    bleTimer.setListener(new OpenResultListener() {
                        @Override
                        public void onOpenResult(byte[] bytes, int errorCode) {
                            // Error codes 0 to 3 map to log statuses 1 to 4; other codes show
                            // nothing and send no log. Each branch swallows exceptions so a failed
                            // toast or report does not escape into the BleService callback.
                            switch (errorCode) {
                                case 0:
                                    try {
                                        ToastUtil.showToast(LLApplication.appContext, "开门成功");
                                        reportOpenLog(1);
                                    } catch (Exception e) {
                                    }
                                    break;
                                case 1:
                                    try {
                                        ToastUtil.showToast(LLApplication.appContext, "密码错误");
                                        reportOpenLog(2);
                                    } catch (Exception e) {
                                    }
                                    break;
                                case 2:
                                    try {
                                        ToastUtil.showToast(LLApplication.appContext, "蓝牙断开");
                                        reportOpenLog(3);
                                    } catch (Exception e) {
                                    }
                                    break;
                                case 3:
                                    try {
                                        ToastUtil.showToast(LLApplication.appContext, "开门超时");
                                        reportOpenLog(4);
                                    } catch (Exception e) {
                                    }
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Only the service reference is dropped; bleTimer keeps pointing at the last
                // controller.
                bleService = null;
            }
        };

        bindService(bindIntent, bleConnection, BIND_AUTO_CREATE);
    }

    private void reportOpenLog(int errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // selectedMac is the 18-character ID of the last door whose open call returned 0, or null
        // if none has.
        params.put("device_num", selectedMac);
        params.put("status", errorCode);
        ApiClient.getInstance().createService()
                .post("/app/property/add-open-log", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void selectDoor() {

        // Does nothing until the service has bound and bleTimer is set.
        if (bleTimer != null) {
            ArrayList<Door> scannedDevices = bleTimer.getDoors();
            // An empty or null scan result shows a "no device found" toast instead.
            if (scannedDevices != null && scannedDevices.size() > 0) {
                macStrings.clear();
                for (Door device : scannedDevices) {//遍历扫描到的列表
                    StringBuffer sb = new StringBuffer();
                    // The first nine bytes of the device are turned into 18 hex characters, then
                    // the " (rssi)" suffix is added; callers use substring(0, 18) to strip that
                    // suffix again.
                    sb.append(padHex(Integer.toHexString(device.keyId[0]), 2))
                            .append(padHex(Integer.toHexString(device.keyId[1]), 2))
                            .append(padHex(Integer.toHexString(device.keyId[2]), 2))
                            .append(padHex(Integer.toHexString(device.keyId[3]), 2))
                            .append(padHex(Integer.toHexString(device.keyId[4]), 2))
                            .append(padHex(Integer.toHexString(device.keyId[5]), 2))
                            .append(padHex(Integer.toHexString(device.keyId[6]), 2))
                            .append(padHex(Integer.toHexString(device.keyId[7]), 2))
                            .append(padHex(Integer.toHexString(device.keyId[8]), 2))
                            .append(" (" + device.rssi + ")");
                    macStrings.add(sb.toString().toUpperCase());       //硬件地址  9字节

                }
                // With exactly one scanned door it is opened directly, without checking it against
                // keyList; selectedMac is recorded only when open returns 0.
                if (macStrings.size() == 1) {//如果扫描到门禁硬件地址就为1个，那么就直接调用开门
                    //开门
                    int ret = bleTimer.open(hexToBytes(macStrings.get(0).substring(0, 18)), Integer.decode("3"), "YOUR_DOOR_PASSWORD");//hexToBytes()将硬件字符串转二进制
                    if (ret == 0) {
                        selectedMac = macStrings.get(0).substring(0, 18);
                    }
                } else if (macStrings.size() > 1) {//如果扫描到多个门禁硬件地址，那么就显示门禁列表
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle);
                        View view = View.inflate(this, R.layout.aty_doorlist, null);
                        ListView doorlistView = (ListView) view.findViewById(R.id.doorlistView);
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.lsv_door_item);
                        doorlistView.setAdapter(adapter);
                        adapter.clear();

                        final ArrayList<String> shownMacs = new ArrayList<String>();
                        // Rows are added to the adapter and to shownMacs together, so adapter
                        // position i always matches shownMacs.get(i); a client ID listed twice in
                        // keyList adds the door twice.
                        for (int i = 0; i < macStrings.size(); i++) {//只显示扫描到的且绑定的钥匙
                            for (int j = 0; j < keyList.size(); j++) {
                                if (macStrings.get(i).substring(0, 18).equalsIgnoreCase(keyList.get(j).getClientId())) {
                                    adapter.add(keyList.get(j).getTitle());
                                    shownMacs.add(macStrings.get(i));
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        doorDialog = builder.create();
                        doorDialog.setView(view, 0, 0, 0, 0);
                        // TYPE_TOAST gives the dialog a window type that can be shown from this
                        // service, which has no activity window of its own.
                        doorDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                        doorDialog.show();
                        doorDialog.setCanceledOnTouchOutside(true);
                        doorlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The click handler opens the door at the tapped position and
                                // closes the dialog only when open returns 0, leaving it up for
                                // another try.
                                int write = bleTimer.open(hexToBytes(shownMacs.get(position).substring(0, 18)), Integer.decode("5"), "YOUR_DOOR_PASSWORD");
                                if (write == 0) {
                                    doorDialog.dismiss();
                                    selectedMac = shownMacs.get(position).substring(0, 18);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            } else {
                ToastUtil.showToast(LLApplication.appContext, "未发现门禁设备！");
            }
        }

    }


    @Override
    public void onDestroy() {
        try {
            // The controller is stopped before unbinding; exceptions, such as unbinding a
            // connection that never bound, are ignored so the sensor listener below is always
            // unregistered.
            if (bleConnection != null) {
                if (bleTimer != null) {
                    bleTimer.stop();
                }
                unbindService(bleConnection);
            }
        } catch (Exception e) {
        }
        shakeListener.unregister();
        super.onDestroy();
    }

    private void onShake() {
        // Once bound, each shake closes any open list and acts on the controller's latest scan
        // results.
        if (keyBytesList.size() > 0 && state == stateActive) {
            if (doorDialog != null && doorDialog.isShowing()) {
                try {
                    doorDialog.dismiss();
                } catch (Exception e) {
                }
            }

            selectDoor();
        } else if (keyBytesList.size() > 0 && state == stateIdle) {
            bindBleService();
            state = stateActive;
        } else {
            // With no type-1 keys a shake only closes a visible dialog.
            if (doorDialog != null && doorDialog.isShowing()) {
                try {
                    doorDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    @TargetApi(18)
    private class LeScanCallback implements BluetoothAdapter.LeScanCallback {
        /*
          **1.获取扫描范围内的蓝牙设备
         **2.依据mac过滤蓝牙设备
         **3.把扫描的设备添加到foundDevices
         */
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            try {
                String sdkDeviceName = bluetoothDevice.getName();
                if (sdkDeviceName == null) return;
                if (!sdkDeviceName.contains("ZKAC")) return;
                String addr = bluetoothDevice.getAddress();
                // Only locks whose name contains "ZKAC" and whose reversed address matches a
                // loaded client ID are kept; e.g. "AA:BB:CC:DD:EE:FF" is looked up as
                // "ffeeddccbbaa".
                if (clientIdToTitle.containsKey(reverseMac(addr))) {//反向之后依据mac过滤蓝牙设备

                    // Checks the address among values, so a lock seen again during the same scan
                    // neither replaces its entry nor posts another refresh.
                    if (!foundDevices.containsValue(addr)) {//保证扫描到的设备只添加一次
                        foundDevices.put(clientIdToTitle.get(reverseMac(addr)), addr);
                        // Each newly found lock posts message 0 so the dialog is rebuilt on the
                        // handler's thread.
                        handler.sendEmptyMessage(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测手机晃动的监听类
     **/
    public class ShakeListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {

            int sensorType = event.sensor.getType();
            float[] values = event.values;

            float x = values[SensorManager.DATA_X];
            float y = values[SensorManager.DATA_Y];
            float z = values[SensorManager.DATA_Z];

            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // A shake is any single axis above 18 m/s², about twice gravity, so a phone at
                // rest does not trigger it.
                if ((Math.abs(values[0]) > 18 || Math.abs(values[1]) > 18 || Math.abs(values[2]) > 18)) {
                    // API 18 always takes the type-1 path; above 18 the key type decides; below 18
                    // only a toast is shown.
                    if (Build.VERSION.SDK_INT == 18) {
                        onShake();
                    } else if (Build.VERSION.SDK_INT > 18) {
                        if (keyListModel == null) {//钥匙信息尚未加载
                            return;
                        }
                        if (keyListModel.getKeyType() == 1) {
                            onShake();
                        } else if (keyListModel.getKeyType() == 2) {//摇一摇蓝牙钥匙
                            onBluetoothShake();
                        }
                    } else {
                        ToastUtil.showToast(LLApplication.appContext, "该手机暂时不支持");
                    }
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        // 注册
        public void register() {
            // Registered in onCreate and removed in onDestroy, giving one listener for the
            // service's lifetime.
            sensorManager.registerListener(ShakeListener.this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }

        // 取消注册
        public void unregister() {
            sensorManager.unregisterListener(ShakeListener.this);
        }
    }


    /**
     * 摇一摇蓝牙钥匙
     */
    private void onBluetoothShake() {
        DebugLog.logError("摇一摇,摇到一个榉树");
        // Each shake with Bluetooth on starts a fresh LE scan and schedules its stop 5 seconds
        // later; with no adapter (state 2) nothing happens.
        if (bluetoothState() == 1) {
            DebugLog.logError("蓝牙已开启");
            handler.sendEmptyMessage(1);
            // The adapter is stored in a field because stopScan and the dismiss listener use it
            // later.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            startScan();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                }
            }, 5000);  //延迟5S关闭扫描

        } else if (bluetoothState() == 0) {
            ToastUtil.showToast(LLApplication.appContext, "蓝牙未开启");
        }
    }


    @TargetApi(18)
    private void startScan() {
        bluetoothAdapter.startLeScan(scanCallback);//开启扫描
    }

    @TargetApi(18)
    private void stopScan() {
        bluetoothAdapter.stopLeScan(scanCallback);
    }



    /*
     * 蓝牙开关状态：1 已开启，0 未开启，2 不支持
     * */
    private int bluetoothState() {
        // Returns 1 when the default adapter is enabled, 0 when it exists but is off, and 2 when
        // the device has no adapter.
        int bluetoothState;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            boolean adapterEnabled = bluetoothAdapter.isEnabled();
            if (adapterEnabled) {
                bluetoothState = 1;
            } else {
                bluetoothState = 0;
            }
        } else {
            bluetoothState = 2;
        }
        return bluetoothState;
    }

    //反向
    public String reverseMac(String mac) {
        // Reverses the colon-separated octets and lowercases them: "AA:BB:CC:DD:EE:FF" becomes
        // "ffeeddccbbaa".
        StringBuffer stringBuffer = new StringBuffer();
        String[] content = mac.split(":");
        for (int i = content.length - 1; i >= 0; i--) {
            stringBuffer.append(content[i].toLowerCase());
        }
        return stringBuffer.toString();
    }

    private void showDoorList() {
        try {
            // The dialog, its adapter and listeners are built only on the first call; later calls
            // just refill the existing adapter.
            if (doorDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle);
                View view = View.inflate(this, R.layout.aty_doorlist, null);
                ListView doorlistView = (ListView) view.findViewById(R.id.doorlistView);
                doorAdapter = new ArrayAdapter<>(this, R.layout.lsv_door_item);
                doorlistView.setAdapter(doorAdapter);
                doorDialog = builder.create();
                doorDialog.setView(view, 0, 0, 0, 0);
                doorDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                doorDialog.show();
                doorDialog.setCanceledOnTouchOutside(true);
                doorlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        doorDialog.dismiss();
                        String doorTitle = ((TextView) view).getText().toString();
                        DebugLog.logError("点击的内容" + doorTitle);
                        // The tapped row's text is the door title, which foundDevices maps back to
                        // the lock's address.
                        String mac = foundDevices.get(doorTitle);
                        if (!TextUtils.isEmpty(mac)) {
                            KeyListModel.KeyListBean bean = keyBeans.get(reverseMac(mac));
                            // Without a matching key bean the pins default to 0 and 1.
                            int pin1 = 0, pin2 = 1;
                            if (bean != null) {
                                pin1 = bean.getPin1();
                                pin2 = bean.getPin2();
                            }
                            connectLock(mac, pin1, pin2);
                        }

                    }
                });

                // Dismissing the list stops scanning and forgets found locks, so the next scan can
                // add them again.
                doorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        stopScan();
                        foundDevices.clear();
                    }
                });

            }

            doorAdapter.clear();

            Iterator<Map.Entry<String, String>> iterator = foundDevices.entrySet().iterator();//扫描的设备有可能不是可用设备
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();

                //扫描到的设备已过滤，只要并不代表可用，因而需要遍历已绑定钥匙列表
                for (int i = 0; i < keyList.size(); i++) {
                    // A found lock is listed once for every key whose client ID equals its
                    // reversed address.
                    if (reverseMac(entry.getValue()).equalsIgnoreCase(keyList.get(i).getClientId().toLowerCase())) {
                        doorAdapter.add(keyList.get(i).getTitle());
                    }
                }

            }

            doorAdapter.notifyDataSetChanged();
            // A dialog dismissed earlier is shown again when a new lock arrives.
            if (!doorDialog.isShowing()) {
                doorDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String decodeSecret(String encodedSecret) {
        StringBuilder sb = new StringBuilder();
        for (char ch : encodedSecret.toCharArray()) {
            int c = ch;
            // Digits drop by 18, 'a'..'f' by 36 and 'A'..'F' by 24, and the resulting int is
            // appended in decimal: "a1" gives 97 - 36 = 61 and 49 - 18 = 31, so "6131". Other
            // characters keep their code, e.g. 'z' appends "122".
            if (c > '/' && c < ':') {
                c -= 18;
            } else if (c > '`' && c < 'g') {
                c -= 36;
            } else if (c > '@' && c < 'G') {
                c -= 24;
            }
            //追加的是数值而不是字符
            sb.append(c);
        }
        return sb.toString();
    }

    private void connectLock(final String mac, final int pin1, final int pin2) {
        try {
            connectStartMs = System.currentTimeMillis();
            LockKeyProvider provider = new LockKeyProvider(this);
            // Clears the provider registry before registering, so only the new LockKeyProvider
            // supplies keys.
            SecretKeyProvider.clear();
            SecretKeyProvider.register(provider);
            // The connector is kept in the shared ConnectorHolder because the listener and
            // openLock reach it there rather than through a local.
            ConnectorHolder.connector = BleLockConnector.getConnector(this, mac);// 硬件mac地址
            ConnectorHolder.connector.setListener(new BleLockConnector.Listener() {
                @Override

                public void onStateChanged(String connectorID, BleLockConnector.ConnectionStateEnum state, Exception error) {
                    // The open command is sent only after the connector reports Connected, on
                    // whatever thread delivers that event.
                    if (state == BleLockConnector.ConnectionStateEnum.Connected) {
                        connectedMs = System.currentTimeMillis();
                        // Integer division logs whole seconds: 2500 ms logs 2.
                        DebugLog.logError("连接时长 : " + (connectedMs - connectStartMs) / 1000);
                        openLock(mac, pin1, pin2);
                    }

                }

                @Override
                public void onResponse(String connectorID, Exception error, Response response) {
                    // Any response error disconnects and shows the error message as a toast.
                    if (error != null) {
                        error.printStackTrace();
                        String errMsg = error.getMessage();
                        ConnectorHolder.connector.disconnect();
                        ToastUtil.showToast(LLApplication.appContext, errMsg);
                    }
                }
            });
            // connect runs on a single-thread executor; shutdown after submitting lets the queued
            // task finish and then ends the thread.
            ExecutorService connectExecutor = Executors.newSingleThreadExecutor();
            connectExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ConnectorHolder.connector.connect();
                }
            });
            connectExecutor.shutdown();

        } catch (ZKAcsTimeoutException e) {
            DebugLog.logDebug("device --- " + e.getMessage());
        } catch (Exception e) {
            DebugLog.logDebug("deviceeeeee -------- " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void disconnectLock(String mac) {
        BleLockConnector.getConnector(this, mac).disconnect();
    }

    protected void openLock(final String mac, final int pin1, final int pin2) {
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                final byte[] keyId = ByteUtil.fromMac(mac);            //设备的mac地址
                Calendar calendar = Calendar.getInstance();
                // The key is valid from one minute before now until three minutes after.
                calendar.add(Calendar.SECOND, -60);
                DateTime keyBeginTime = DateTime.fromDate(calendar.getTime());
                calendar = Calendar.getInstance();
                calendar.add(Calendar.SECOND, 60 * 3);
                DateTime keyEndTime = DateTime.fromDate(calendar.getTime());
                String userIdStr = String.valueOf(LLApplication.configPrefs.getInt("userId", 0));//user_id
                byte[] userCode = ByteUtil.fromHex(userIdStr);
                OpenKey openData = new OpenKey(keyId, keyBeginTime, keyEndTime, pin1, pin2);
                OpenCommand command = new OpenCommand(userCode, openData.seal());
                try {
                    OpenResponse response = (OpenResponse) ConnectorHolder.connector.send(command);
                    openedMs = System.currentTimeMillis();
                    DebugLog.logError("开锁结果返回 : " + (openedMs - connectedMs) / 1000);
                    // Result 0 from the lock emits 1 (opened); any other result or a timeout emits
                    // 2 (failed).
                    if (response.getResult() == 0) {
                        e.onNext(1);
                    } else {
                        e.onNext(2);
                    }
                } catch (ZKAcsTimeoutException e1) {
                    e1.printStackTrace();
                    e.onNext(2);
                } finally {
                    // The connection is closed whether or not the send succeeded.
                    disconnectLock(mac);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                openResult((Integer) o);
            }

            public void openResult(Integer result) throws Exception {
                if (result == 1) {
                    ToastUtil.showToast(LLApplication.appContext, "开门成功");
                } else if (result == 2) {
                    ToastUtil.showToast(LLApplication.appContext, "开门失败");
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                ToastUtil.showToast(LLApplication.appContext, "开门失败");
            }
        });
    }

}
