package unnamed;

/**
 * Marks the premium Anti-Theft features as present; MainModuleSetup provides it only where the
 * product configuration enables premium features.
 */
public class AntitheftFeature2 extends FeatureBase {

    @Override
    protected boolean isAvailable() {
        return LicenseUtils2.isPremium();
    }
}
