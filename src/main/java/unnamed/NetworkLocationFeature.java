/*
 * Optimization feature reporting whether fine location is enabled while network location is
 * available; it is ignored when its setting is disabled.
 */
package unnamed;

import android.Manifest;

public class NetworkLocationFeature extends OptimizationFeature2 {

    @Override
    protected Restriction computeRestriction() {
        return computeStatus();
    }

    /**
     * Standard constructor.
     */
    public NetworkLocationFeature() {
        super(AntitheftSettings.locationServicesOptimizationSetting);
    }

    @Override
    protected FeatureStatus computeStatus() {
        boolean isEnabled = false;
        if (LocationSettings.isNetworkLocationAvailable()) {
            // Without ACCESS_FINE_LOCATION granted the status stays off; without network location
            // it is on.
            if (PermissionUtils.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                isEnabled = LocationSettings.isFineLocationEnabled();
            }
        } else {
            isEnabled = true;
        }

        return new FeatureStatus(isEnabled, !isEnabled());
    }
}
