// Stand-in for the Baidu location SDK (not served by any registry). There is no positioning on
// this host: start() and requestLocation() report one fix, on the main thread, to the registered
// listeners. The fix comes from the system properties stub.location.latitude and
// stub.location.longitude (default: 39.908823, 116.397470, in Beijing), radius 30 m.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static final String LATITUDE_PROPERTY = "stub.location.latitude";
    public static final String LONGITUDE_PROPERTY = "stub.location.longitude";
    /** locType of a fix the stand-in reports. */
    public static final int LOC_TYPE_SETTING = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            handler.post(report);
        }
    }

    static BDLocation currentLocation() {
        double latitude = Double.parseDouble(System.getProperty(LATITUDE_PROPERTY, "39.908823"));
        double longitude = Double.parseDouble(System.getProperty(LONGITUDE_PROPERTY, "116.397470"));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return new BDLocation(latitude, longitude, 30f, time, LOC_TYPE_SETTING);
    }
}
