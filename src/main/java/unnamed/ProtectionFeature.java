package unnamed;

import android.content.pm.PackageManager;

/**
 * The uninstall protection: available where Android offers device administration.
 */
public class ProtectionFeature extends FeatureBase {

    @Override
    protected boolean isAvailable() {
        return AppContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_DEVICE_ADMIN);
    }
}
