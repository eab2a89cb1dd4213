/*
 * Static questions about the current license. Each one is answered by the LicenseProvider fetched
 * from ComponentRegistry on every call, so results follow the provider's present state and nothing
 * is cached here.
 */
package unnamed;

public class LicenseUtils2 {

    public static LicenseProvider getLicenseState() {
        return ComponentRegistry.get(LicenseProvider.class);
    }

    public static LicenseType getFeatureSet() {
        return LicenseUtils2.getLicenseState().getStatus();
    }

    public static boolean isLicensed() {
        return LicenseUtils2.getFeatureSet() != LicenseType.UNDEFINED;
    }

    public static boolean isPremium() {
        return LicenseUtils2.getFeatureSet() == LicenseType.PREMIUM;
    }

    public static boolean isPaidPremium() {
        // The license's trial flag matters only when the status is PREMIUM; a free status is
        // neither paid premium nor trial.
        return LicenseUtils2.isPremium() && !LicenseUtils2.getLicenseState().getLicense().isTrial();
    }

    public static boolean isFree() {
        return LicenseUtils2.getFeatureSet() == LicenseType.FREE;
    }

    public static boolean isTrial() {
        return LicenseUtils2.isPremium() && LicenseUtils2.getLicenseState().getLicense().isTrial();
    }

    public static boolean isFreeWithoutTrial() {
        // True when the status is not PREMIUM and the provider reports itself inactive.
        return !LicenseUtils2.isPremium() && !LicenseUtils2.getLicenseState().isActive();
    }

    public static boolean isLicenseValid(License ecpLicenseInfo) {
        return LicenseUtils2.getLicenseState().checkLicense(ecpLicenseInfo);
    }

    public static boolean isCurrentLicenseValid() {
        return LicenseUtils2.getLicenseState().checkLicense(LicenseUtils2.getLicenseState().getLicense());
    }

    public static boolean isExpiredAfterRenewal(License ecpLicenseInfo) {
        // This has a side effect. When the given license is expired and the config has a free
        // period, the provider is reset. The answer then becomes whether the provider's current
        // license is expired, not the one passed in.
        boolean currentExpired = LicenseUtils2.getLicenseState().isExpired(ecpLicenseInfo);
        if (currentExpired && ProductConfig.getInstance().hasFreePeriod()) {
            LicenseUtils2.getLicenseState().reset();
            currentExpired = LicenseUtils2.isCurrentExpired();
        }

        return currentExpired;
    }

    public static boolean isCurrentExpired() {
        return LicenseUtils2.getLicenseState().isExpired(LicenseUtils2.getLicenseState().getLicense());
    }

    public static boolean isLicenseRestricted() {
        return LicenseUtils2.getLicenseState().checkFeature(getLicenseState().getLicense());
    }

    public static boolean isFeatureEnabled() {
        return getLicenseState().getLicense().isAllowed();
    }

    public static boolean isSpecialLicense() {
        // Compares by identity with the NOT_AVAILABLE constant, not by equals.
        return License.NOT_AVAILABLE == getLicenseState().getLicense();
    }

    public static LicenseCategory getLicenseType() {
        return getLicenseState().getLicenseType();
    }
}
