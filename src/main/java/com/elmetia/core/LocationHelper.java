package com.elmetia.core;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * The device's location through the system's LocationManager: whether location is on, the best
 * provider that is on, and updates to a listener on the main thread.
 */
public class LocationHelper {

    private static LocationManager getManager() {
        return (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when a GPS or network provider is on.
     */
    public static boolean isLocationEnabled() {
        LocationManager manager = getManager();
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The name of the best provider that is on, or null.
     */
    public static String getBestProvider() {
        return getManager().getBestProvider(new Criteria(), true);
    }

    public static void requestUpdates(String provider, LocationListener listener) {
        getManager().requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
    }

    public static void removeUpdates(LocationListener listener) {
        getManager().removeUpdates(listener);
    }
}
