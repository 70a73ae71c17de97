/*
 * Singleton holding the current issue, the user node and the member list shared across the
 * library, and fetching a device location for the issue. requestLocation removes any earlier
 * listener and picks a low-power coarse provider. It applies the last known fix at once, then asks
 * for one fresh update, and LocationUpdateListener writes that fix into the issue's device info.
 */
package com.bugtags.library.biz;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.JsonNode;
import com.bugtags.library.utils.Logger;

public class LocationTracker {
    private static LocationTracker instance = null;
    private Issue issue;
    private JsonNode user;
    private JsonNode members;

    /**
     * Package-private so LocationUpdateListener can unregister through these fields.
     */
    LocationListener locationListener;
    LocationManager locationManager;

    public static synchronized LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    public void setIssue(Issue iss) {
        issue = iss;
    }

    public Issue getIssue() {
        return issue;
    }

    public void setUser(JsonNode node) {
        user = node;
    }

    public JsonNode getUser() {
        return user;
    }

    public void setMembers(JsonNode node) {
        members = node;
    }

    public JsonNode getMembers() {
        return members;
    }

    public void requestLocation() {
        if (!BugtagsConfig.isLocationEnabled()) {
            return;
        }
        // Any exception, such as SecurityException when location permission is missing or
        // IllegalArgumentException for a null provider, is swallowed, and the issue keeps whatever
        // location it had.
        try {
            // Removing the old listener stops repeated calls, such as the two permission grants,
            // from leaving several single-update requests pending.
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            locationManager =
                (LocationManager) BugtagsConfig.getContext().getSystemService(Context.LOCATION_SERVICE);

            locationListener = new LocationUpdateListener(this);
            String recommendProvider = chooseProvider(BugtagsConfig.getContext());
            Logger.debug(" provider:", recommendProvider);
            // The cached fix fills the issue at once, before the fresh update arrives.
            Location initialLoc = locationManager.getLastKnownLocation(recommendProvider);
            if (initialLoc != null) {
                handleLocation(initialLoc);
            }
            // A null looper delivers the callback on the calling thread's looper.
            locationManager.requestSingleUpdate(recommendProvider, locationListener, null);
        } catch (Exception e) {
        }
    }

    private String chooseProvider(Context context) {
        LocationManager locationManager =
            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        // With enabledOnly set to true, only enabled providers qualify, and the result is null
        // when none is enabled.
        String mProvider = locationManager.getBestProvider(criteria, true);
        return mProvider;
    }

    void handleLocation(Location location) {
        Logger.debug(location);
        // Fixes that arrive before an issue is set are logged and dropped.
        if (issue != null) {
            issue.getDeviceInfo().setLongitude(location.getLongitude());
            issue.getDeviceInfo().setLatitude(location.getLatitude());
        }
    }
}
