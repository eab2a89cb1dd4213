package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * Android's location fixes for DeviceLocationModule. Setting the listener starts updates from
 * every enabled provider (GPS, network, ...); the callback first gets the last known fix, the
 * listener every new one, and the failure callback is told when no provider can deliver fixes.
 */
public class LocationSource {

    public interface LocationListener {
        void onLocation(Location location);
    }

    public interface LocationCallback {
        void onLocation(Location location);
    }

    public interface LocationFailureCallback {
        void onFailure();
    }

    private LocationListener listener;
    private LocationCallback callback;
    private LocationFailureCallback failureCallback;
    private boolean active;

    private final android.location.LocationListener androidListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            if (listener != null) {
                listener.onLocation(convert(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (getManager().getProviders(true).isEmpty()) {
                notifyFailure();
            }
        }
    };

    private static LocationManager getManager() {
        return (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location convert(android.location.Location fix) {
        return new Location(fix.getLatitude(), fix.getLongitude(), fix.getAltitude(), fix.getAccuracy(),
                fix.getProvider(), fix.getTime());
    }

    public boolean isActive() {
        return active;
    }

    /**
     * @return whether the app may use location and the device has a location provider
     */
    public boolean isAvailable() {
        LocationManager manager = getManager();
        return manager != null && !manager.getAllProviders().isEmpty()
                && (PermissionUtils.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    || PermissionUtils.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void setFailureCallback(LocationFailureCallback failureCallback) {
        this.failureCallback = failureCallback;
    }

    /**
     * Sets the listener of new fixes and starts the updates.
     */
    public void setListener(LocationListener listener) {
        this.listener = listener;
        start();
    }

    private void start() {
        LocationManager manager = getManager();
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            notifyFailure();
            return;
        }
        active = true;
        try {
            android.location.Location lastFix = null;
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, 0L, 0f, androidListener, Looper.getMainLooper());
                android.location.Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (lastFix == null || fix.getTime() > lastFix.getTime())) {
                    lastFix = fix;
                }
            }
            if (lastFix != null && callback != null) {
                callback.onLocation(convert(lastFix));
            }
        } catch (SecurityException e) {
            notifyFailure();
        }
    }

    public void stop() {
        active = false;
        getManager().removeUpdates(androidListener);
    }

    private void notifyFailure() {
        if (failureCallback != null) {
            failureCallback.onFailure();
        }
    }
}
