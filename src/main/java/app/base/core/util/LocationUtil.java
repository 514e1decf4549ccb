/*
 * Provides the last known coordinates, taken from the first enabled provider that has a fix and
 * cached in a static field after the first hit. The getters return 0 when nothing is known or the
 * location permission is missing, and release drops the cache so that the next call asks
 * LocationManager again.
 */
package app.base.core.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.android.base.application.BaseApp;

/**
 * 最近一次已知位置；没有位置或没有权限时为 0
 */
public class LocationUtil {

    private static LocationUtil instance;
    /**
     * Shared by all callers and reused until release, so fixes that arrive later are not seen.
     */
    private static Location location;

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void release() {
        location = null;
        instance = null;
    }

    private static Location lastKnown() {
        if (location == null) {
            try {
                LocationManager manager = (LocationManager) BaseApp.instance().getSystemService(Context.LOCATION_SERVICE);
                // Providers are tried in the order getProviders returns them; the first non-null
                // fix wins even if another provider holds a newer one.
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        location = last;
                        break;
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return location;
    }

    public static double getLatitude() {
        Location last = lastKnown();
        return last == null ? 0 : last.getLatitude();
    }

    public static double getLongitude() {
        Location last = lastKnown();
        return last == null ? 0 : last.getLongitude();
    }
}
