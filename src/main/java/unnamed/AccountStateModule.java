/*
 * Reports the device as restricted when the root detector says it is rooted; start and stop do
 * nothing, so the check runs only when the feature is evaluated.
 */
package unnamed;

public class AccountStateModule extends FeatureModule {

    public AccountStateModule() {
        super(DeviceAuditSettings.DEVICE_AUDIT_DEVICE_IS_ROOTED);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    protected Restriction computeRestriction() {
        RootDetector rootDetector = Components.getComponent(RootDetector.class);
        boolean result = rootDetector.isRooted();

        return new FixedRestriction(result);
    }
}
