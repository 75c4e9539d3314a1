/*
 * Forwards a fix to the package-private UpdateLocationUtils.onLocation. It passes a null city and
 * code, so the earlier values are kept.
 */
package com.lanvilix.veldara.utils.localtion;

/**
 * Where LocationService hands a new position to UpdateLocationUtils.
 */
public class LocationSink {
    public static void onLocation(double latitude, double longitude) {
        UpdateLocationUtils.getInstance().onLocation(latitude, longitude, null, null);
    }
}
