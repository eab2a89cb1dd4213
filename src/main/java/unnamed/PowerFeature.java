/*
 * Optimization feature that is turned on when mobile data is enabled. It is supported only when a
 * feature flag is set and the device has a mobile data setting.
 */
package unnamed;

public class PowerFeature extends OptimizationFeature2 {

    @Override
    protected Restriction computeRestriction() {
        return computeStatus();
    }

    /**
     * Standard constructor.
     */
    public PowerFeature() {
        super(AntitheftSettings.mobileDataOptimizationSetting);
    }

    @Override
    protected FeatureStatus computeStatus() {
        boolean isMobileDataEnabled = SystemSettings.isMobileDataEnabled();

        return new FeatureStatus(isMobileDataEnabled, !isEnabled());
    }

    @Override
    public boolean isSupported() {
        return FeatureFlags2.isThirdFlagSet() && SystemSettings.hasMobileDataSetting();
    }
}
