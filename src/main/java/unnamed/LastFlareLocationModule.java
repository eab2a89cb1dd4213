package unnamed;

import android.Manifest;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Hanldling of gps locations requested by last flare
 */
public class LastFlareLocationModule extends SnapshotModule<Location> implements ClickReceiver {

    @Override
    protected boolean matchesRequest(SecurityRequest request, Location snapshot) {
        return super.matchesRequest(request, snapshot)
               && request.getLocationTypes().contains(snapshot.getLocationType());
    }

    @Override
    protected void sendResponse(Location o) {
        onLocation(o);
    }

    public LastFlareLocationModule(CompositeSnapshotModule compositeSnapshotModule) {
        super(compositeSnapshotModule, ElementType2.LAST_FLARE_LOCATION);
        CommandBus.registerHandler(this);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isAvailable() {
        return PermissionUtils.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequest(SecurityRequest request) {
        // These location requests are not attached to the request, so removeRequest does not
        // cancel them.
        for (LocationRequestType locationType : request.getLocationTypes()) {
            CommandBus.dispatch(EventTypes.LOCATION_REQUEST, new LocationRequest(locationType));
        }
    }

    /**
     * Sends the location fix to server as last signal flare unless it is empty
     * 
     */
    protected void onLocation(Location location) {
        // Empty fixes are not sent but still count as a response, so LAST_FLARE_LOCATION is still
        // excluded.
        if (!location.isEmpty()) {
            getModule().sendLastSignalFlare(location);
        }
    }

    /**
     * Catches a location fix response
     * 
     */
    @Handler(declaredIn = GeneralSettingKeys.class,
            key = "${357}")
    public void onLocationResponse(LocationResult locationResponse) {
        // Uses the same handler key as LocationModule, so each location result reaches both
        // modules.
        handleSnapshot(locationResponse.getLocation());
    }
}
