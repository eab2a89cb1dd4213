/*
 * Reports a restriction while location services are off, since the false flag inverts the value.
 * It counts as supported only where location services exist; no monitoring is started.
 */
package unnamed;

public class NetworkTypeModule extends FeatureModule {

    public NetworkTypeModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_LOCATION_SERVICES_ACTIVE);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    protected Restriction computeRestriction() {
        return new FixedRestriction(LocationSettings.isLocationServicesEnabled(), false);
    }

    @Override
    public boolean isSupported() {
        return LocationSettings.isLocationServicesSupported();
    }
}
