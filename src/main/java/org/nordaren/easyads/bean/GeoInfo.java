/*
 * Immutable location fix. The timestamp is in seconds, so a millisecond clock value must be
 * divided by 1000, e.g. 5000 ms becomes 5.
 */
package org.nordaren.easyads.bean;

/**
 * 定位信息，时间戳单位为秒
 */
public class GeoInfo {
    private final double latitude;
    private final double longitude;
    private final long secondsTimestamp;

    public GeoInfo(double latitude, double longitude, long secondsTimestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.secondsTimestamp = secondsTimestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getSecondsTimestamp() {
        return secondsTimestamp;
    }
}
