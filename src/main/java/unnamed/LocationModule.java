package unnamed;

import android.Manifest;

import com.quanorix.commontools.core.commands.Handler;

/**
 * This class is responsible for handling standard gps location fixes.
 */
public class LocationModule extends SnapshotModule<Location> implements ClickReceiver {

    @Override
    protected void sendResponse(Location o) {
        onLocation(o);
    }

    public LocationModule(CompositeSnapshotModule compositeSnapshotModule) {
        super(compositeSnapshotModule, ElementType2.LOCATION);
        CommandBus.registerHandler(this);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAvailable() {
        return PermissionUtils.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Sends the location fix to server as gps snapshot unless it is empty
     */
    protected void onLocation(Location snapshot) {
        // An empty fix is not sent but still excludes LOCATION from matching requests.
        if (!snapshot.isEmpty()) {
            getModule().sendGpsSnapshot(snapshot);
        }
    }

    @Override
    public void onRequest(SecurityRequest request) {
        // Each location request is attached before dispatch so removeRequest can cancel it.
        for (LocationRequestType locationType : request.getLocationTypes()) {
            LocationRequest locationRequest = new LocationRequest(locationType);
            request.addRequest(locationRequest);
            CommandBus.dispatch(EventTypes.LOCATION_REQUEST, locationRequest);
        }
    }

    @Handler(declaredIn = GeneralSettingKeys.class,
            key = "${357}")
    public void onLocationResponse(LocationResult locationResponse) {
        // Uses the same handler key as LastFlareLocationModule, so each location result reaches
        // both modules.
        handleSnapshot(locationResponse.getLocation());
    }
}
