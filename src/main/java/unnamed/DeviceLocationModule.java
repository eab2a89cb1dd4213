package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * DeviceLocationModule with public API for Location feature
 */
public class DeviceLocationModule extends AbstractHandlerOwner {

    /**
     * Fixes from this source are only seen through the callback and listener installed in
     * activateLocationSource.
     */
    private LocationSource locationSource = new LocationSource();
    private LocationCache locationCache = new LocationCache(new LocationMerger());

    /**
     * Each fix goes into the cache before the pending requests are checked, so onLocationChanged
     * sees the new fix as the last location.
     */
    private LocationSource.LocationListener locationListener = new LocationSource.LocationListener() {
        @Override
        public void onLocation(Location location) {
            locationCache.addLocation(location);
            onLocationChanged();
        }
    };

    /**
     * Counts start/stop callers. While it is held, the source stays on even with no pending
     * requests.
     */
    private LocationRequester locationRequester = new LocationRequester();
    /**
     * Requests still waiting for a fix accurate enough for their priority, kept in arrival order.
     */
    private Queue<LocationRequestEntry> pendingRequests = new LinkedList<LocationRequestEntry>();
    /**
     * Wi-Fi and location states from before the source was activated, put back when it goes idle.
     */
    private boolean savedAutoSetting;
    private boolean savedLocationEnabled;

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.DEVICE_LOCATION;
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${258}")
    public void startLocationUpdates() {
        locationRequester.increment();
        activateLocationSource();
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${259}")
    public void stopLocationUpdates() {
        locationRequester.decrement();
        deactivateIfIdle();
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${260}")
    public void requestLocation(LocationRequest request) {
        dispatchRequest(new LocationRequestEntry(request, DateUtils2.getCurrentTime()));
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${261}")
    public void cancelLocationRequest(LocationRequest request) {
        // Removes every pending entry equal to the request, not just the first. Cancelled entries
        // get no result.
        Iterator<LocationRequestEntry> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            LocationRequestEntry internalRequest = iterator.next();
            if (internalRequest.getRequest().equals(request)) {
                iterator.remove();
            }
        }
        // Stops the source if nothing is pending and no caller holds it.
        deactivateIfIdle();
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${262}")
    public Location getLastLocation() {
        return locationCache.getBestLocation();
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${263}")
    public void onTimeoutCheck(Command command) {
        expireTimedOutRequests();
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${354}")
    public void onLocationUnavailable() {
        // Pending requests fail only while the source runs, the location setting is off and
        // location is not suppressed.
        if (!locationSource.isActive() || isLocationEnabled() || isLocationSuppressed()) {
            return;
        }
        failPendingRequests();
    }

    private void dispatchRequest(LocationRequestEntry request) {
        Location bestLocation = locationCache.getBestLocation();
        // A cached fix that is already good enough answers at once, without starting the source.
        if (bestLocation.isAccuracyWithin(request.getPriority())) {
            sendResult(request.getRequest(), LocationResult.ResultCode.OK, bestLocation);
        } else {
            pendingRequests.add(request);
            // Schedules a timeout check after request.getTimeout(). Matching requests are then
            // answered with TIMEOUT.
            sendRequestToProvider(request);
            activateLocationSource();
        }
    }

    private void onLocationChanged() {
        // Results go out only after matching entries leave the queue, so a result handler calling
        // back into this module sees them as gone.
        Queue<LocationRequestEntry> notifyRequests = new LinkedList<LocationRequestEntry>();
        Location lastLocation = locationCache.getLastLocation();
        Iterator<LocationRequestEntry> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            LocationRequestEntry request = iterator.next();
            // Compared against the newest fix, not the best cached one.
            if (lastLocation.isAccuracyWithin(request.getPriority())) {
                notifyRequests.add(request);
                iterator.remove();
            }
        }
        for (LocationRequestEntry request : notifyRequests) {
            sendResult(request.getRequest(), LocationResult.ResultCode.OK, lastLocation);
        }
        deactivateIfIdle();
    }

    private void expireTimedOutRequests() {
        long now = DateUtils2.getCurrentTime();
        Queue<LocationRequestEntry> notifyRequests = new LinkedList<LocationRequestEntry>();
        Iterator<LocationRequestEntry> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            LocationRequestEntry request = iterator.next();
            if (request.isExpired(now)) {
                notifyRequests.add(request);
                iterator.remove();
            }
        }
        for (LocationRequestEntry request : notifyRequests) {
            // A timed-out request still gets the best cached location, which may be less accurate
            // than it asked for.
            sendResult(request.getRequest(), LocationResult.ResultCode.TIMEOUT, locationCache.getBestLocation());
        }
        deactivateIfIdle();
    }

    private void failPendingRequests() {
        Queue<LocationRequestEntry> notifyRequests = new LinkedList<LocationRequestEntry>(pendingRequests);
        pendingRequests.clear();
        for (LocationRequestEntry request : notifyRequests) {
            // Every pending request fails, leaving the queue empty.
            sendResult(request.getRequest(), LocationResult.ResultCode.FAILED, locationCache.getBestLocation());
        }

        deactivateIfIdle();
    }

    private void activateLocationSource() {
        // Runs only when the source is off and available. Settings are saved once, so a later
        // restore gets the values from before activation. If the source is unavailable, requests
        // just wait for their timeout.
        if (!locationSource.isActive() && locationSource.isAvailable()) {
            saveSettingsState();
            // Location and Wi-Fi are switched on only after their prior state has been saved.
            setLocationEnabled(true);
            setAutoSetting(true);
            locationSource.setFailureCallback(new LocationSource.LocationFailureCallback() {
                @Override
                public void onFailure() {
                    failPendingRequests();
                }
            });
            locationSource.setCallback(new LocationSource.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    locationCache.addLocation(location);
                    onLocationChanged();
                }
            });
            locationSource.setListener(locationListener);
        }
    }

    private void deactivateIfIdle() {
        // The cache is reset on stop, so the next activation does not answer from old fixes.
        if (locationSource.isActive() && !hasPendingWork()) {
            locationSource.stop();
            locationCache.reset();
            restoreSettingsState();
        }
    }

    private boolean hasPendingWork() {
        return locationRequester.isHeld() || !pendingRequests.isEmpty();
    }

    private void sendRequestToProvider(LocationRequestEntry request) {
        ServiceLocator2.getComponent(LocationProviderCommand.class)
                .send(new Command(HandlerCommands.LOCATION_TIMEOUT_CHECK), request.getTimeout(), 24);
    }

    private void sendResult(LocationRequest request, LocationResult.ResultCode type, Location location) {
        CommandBus.publish(ActivationScreens.LOCATION_RESULT, new LocationResult(request, type, location));
    }

    private void saveSettingsState() {
        savedAutoSetting = getAutoSetting();
        savedLocationEnabled = isLocationEnabled();
    }

    private void restoreSettingsState() {
        setLocationEnabled(savedLocationEnabled);
        setAutoSetting(savedAutoSetting);
    }

    private void setLocationEnabled(boolean enabled) {
        // Writes only on a real change.
        if (isLocationEnabled() != enabled) {
            LocationSettings.setEnabled(enabled);
        }
    }

    private boolean isLocationEnabled() {
        return LocationSettings.isEnabled();
    }

    private boolean isLocationSuppressed() {
        return LocationSettings.isSuppressed();
    }

    private void setAutoSetting(boolean enabled) {
        // Toggles Wi-Fi only when its state differs.
        if (getAutoSetting() != enabled) {
            ServiceLocator.getComponent(ConnectivityHelper.class).setWifiEnabled(enabled);
        }
    }

    private boolean getAutoSetting() {
        return ServiceLocator.getComponent(ConnectivityHelper.class).isWifiEnabled();
    }
}
