/*
 * Singleton holding the latest fix. LocationSink writes it through the package-private onLocation.
 * Readers use the synchronized getters, which share the instance lock with that writer.
 */
package com.lanvilix.veldara.utils.localtion;

/**
 * The last known position of the device, kept by LocationService. A latitude of 0 means no fix
 * yet; isUpdate() tells whether a fix came in the last minute.
 */
public class UpdateLocationUtils {

    /**
     * 60,000 ms. With a fix stamped at time t, isUpdate is true up to t + 59,999 and false from t
     * + 60,000.
     */
    private static final long UPDATE_WINDOW = 60 * 1000;
    private static final UpdateLocationUtils INSTANCE = new UpdateLocationUtils();

    private double nowLatitude;
    private double nowLongitude;
    private String currentCity = "";
    private String cityCode = "";
    private long updateTime;

    public static UpdateLocationUtils getInstance() {
        return INSTANCE;
    }

    synchronized void onLocation(double latitude, double longitude, String city, String code) {
        nowLatitude = latitude;
        nowLongitude = longitude;
        // A null city leaves the previous one, which starts as empty; every call from LocationSink
        // passes null.
        if (city != null) {
            currentCity = city;
        }
        if (code != null) {
            cityCode = code;
        }
        updateTime = System.currentTimeMillis();
    }

    public synchronized double getNowLatitude() {
        return nowLatitude;
    }

    public synchronized double getNowLongitude() {
        return nowLongitude;
    }

    public synchronized String getCurrentCity() {
        return currentCity;
    }

    public synchronized String getCityCode() {
        return cityCode;
    }

    public synchronized boolean isUpdate() {
        // An updateTime of 0 marks no fix since start or since resetLocation, so the result is
        // false whatever the clock says.
        return updateTime != 0 && System.currentTimeMillis() - updateTime < UPDATE_WINDOW;
    }

    /**
     * Clears the position and the stamp but keeps the city and code.
     */
    public synchronized void resetLocation() {
        nowLatitude = 0;
        nowLongitude = 0;
        updateTime = 0;
    }
}
