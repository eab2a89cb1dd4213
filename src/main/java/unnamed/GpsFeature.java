/*
 * Optimization feature that is turned on when high-accuracy location is enabled, and supported
 * only when location is available.
 */
package unnamed;

public class GpsFeature extends OptimizationFeature2 {

    @Override
    protected Restriction computeRestriction() {
        return computeStatus();
    }

    /**
     * Standard constructor.
     */
    public GpsFeature() {
        super(AntitheftSettings.gpsSatellitesOptimizationSetting);
    }

    @Override
    protected FeatureStatus computeStatus() {
        // With location unavailable the status is on; when location is available it follows high
        // accuracy, so without it the result is false.
        boolean isGpsEnabled = !LocationSettings.isLocationAvailable() || LocationSettings.isHighAccuracyEnabled();
        boolean isIgnored = !isEnabled();
        return new FeatureStatus(isGpsEnabled, isIgnored);
    }

    @Override
    public boolean isSupported() {
        return LocationSettings.isLocationAvailable();
    }
}
