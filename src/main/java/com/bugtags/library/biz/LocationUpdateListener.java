/*
 * Location callback for LocationTracker. A fix is written into the tracker's issue, and then the
 * listener set in the tracker is removed from the tracker's manager. Status and provider changes
 * are only logged.
 */
package com.bugtags.library.biz;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bugtags.library.utils.Logger;

class LocationUpdateListener implements LocationListener {
    final LocationTracker tracker;

    LocationUpdateListener(LocationTracker owner) {
        tracker = owner;
    }

    @Override public void onLocationChanged(Location location) {
        tracker.handleLocation(location);
        Logger.debug(location);
        // Reads the tracker's current manager and listener fields, which requestLocation set just
        // before registering this listener.
        tracker.locationManager.removeUpdates(tracker.locationListener);
    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.debug(provider);
    }

    @Override public void onProviderEnabled(String provider) {
        Logger.debug(provider);
    }

    @Override public void onProviderDisabled(String provider) {
        Logger.debug(provider);
    }
}
