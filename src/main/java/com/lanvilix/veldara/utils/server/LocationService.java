/*
 * Bound service that starts location updates in onBind and removes them in onUnbind, so updates
 * run only while a client is bound. Each fix goes through LocationSink into UpdateLocationUtils as
 * latitude and longitude only. A client reaches the service through LocalBinder, which returns the
 * enclosing instance, and can stop updates early with stopIntervalLocaltion.
 */
package com.lanvilix.veldara.utils.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.lanvilix.veldara.utils.localtion.LocationSink;

/**
 * Bound service that follows the device's position (network and GPS providers, every 3 s) into
 * UpdateLocationUtils while a screen is bound to it.
 */
public class LocationService extends Service implements LocationListener {

    public class LocalBinder extends Binder {
        public LocationService getLocationService() {
            return LocationService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();
    private LocationManager locationManager;

    @SuppressLint("MissingPermission")
    @Override
    public IBinder onBind(Intent intent) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Both providers register the same listener with a 3000 ms interval and no minimum
            // distance, so fixes from both arrive interleaved. A provider the device lacks is
            // skipped, but a present yet disabled one is still registered, since getAllProviders
            // lists it.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, 3000, 0, this);
                }
            }
        } catch (SecurityException e) {
            // Without location permission the request throws. The error is only printed and the
            // binder is still returned, so binding succeeds with no updates.
            e.printStackTrace();
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        return super.onUnbind(intent);
    }

    /** Stops the interval updates; the binding stays. */
    public void stopIntervalLocaltion() {
        // Only onBind registers the listener again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationSink.onLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
