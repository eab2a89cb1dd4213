/*
 * Optimization feature that is turned on only when the device administrator is active and a
 * password is set; it is ignored when its setting is disabled.
 */
package unnamed;

public class ScreenProtectionFeature extends OptimizationFeature2 {

    @Override
    protected Restriction computeRestriction() {
        return computeStatus();
    }

    /**
     * Standard constructor.
     */
    public ScreenProtectionFeature() {
        super(AntitheftSettings.screenLockOptimizationSetting);
    }

    @Override
    protected FeatureStatus computeStatus() {
        boolean isEnabled = AppContext.get(DeviceAdminManager.class).isAdminActive() &&
                AppContext.get(DeviceAdminManager.class).isPasswordSet();
        return new FeatureStatus(isEnabled, !isEnabled());
    }
}
