/*
 * Uses the network info from the Wi-Fi provider directly as the restriction, so that object alone
 * decides the state.
 */
package unnamed;

public class ProfileModule extends FeatureModule {

    public ProfileModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_WIFI_ACTIVE);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    protected Restriction computeRestriction() {
        return AppContext.get(WifiNetworkInfoProvider.class).getNetworkInfo();
    }
}
