/*
 * Reports a restriction while GPS is off, since the false flag inverts the enabled value. It
 * counts as supported only where GPS exists, so isEnabled is false without it.
 */
package unnamed;

public class NetworkStateModule extends FeatureModule {

    public NetworkStateModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_GPS_ACTIVE);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    protected Restriction computeRestriction() {

        return new FixedRestriction(LocationSettings.isGpsEnabled(), false);
    }

    @Override
    public boolean isSupported() {
        return LocationSettings.isGpsSupported();
    }
}
