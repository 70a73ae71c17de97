// Stand-in for the Baidu location SDK (not served by any registry): one location fix.
package com.baidu.location;

/**
 * Holds one fix fixed at construction, unlike Baidu's BDLocation, which also has setters and
 * carries address data.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String time;
    private final int locType;

    public BDLocation(double latitude, double longitude, float radius, String time, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.time = time;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }
}
