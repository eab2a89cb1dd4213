/*
 * Optimization feature that is turned on when Play Services are available, and marked ignored when
 * its setting is disabled.
 */
package unnamed;

/**
 * Feature determining if Play Services are available.
 */
public class GooglePlayServicesFeature extends OptimizationFeature2 {

    @Override
    protected Restriction computeRestriction() {
        return computeStatus();
    }

    /**
     * Standard constructor.
     */
    public GooglePlayServicesFeature() {
        super(AntitheftSettings.playServicesOptimizationSetting);
    }

    @Override
    protected FeatureStatus computeStatus() {
        // Defaults to true, so where the EmsConfig store check fails the status is on; isSupported
        // is false in that same case.
        boolean isGooglePlayServicesEnabled = true;
        if (EmsConfig.getCurrent().isNonAmazonStore()) {
            isGooglePlayServicesEnabled = PlayServicesHelper.isAvailable();
        }
        return new FeatureStatus(isGooglePlayServicesEnabled, !isEnabled());
    }

    @Override
    public boolean isSupported() {
        return EmsConfig.getCurrent().isNonAmazonStore();
    }
}
