/*
 * Judges whether the current license is valid from LicenseUtils2's feature set and license data.
 * hasExpiredLicense reports true for any defined feature set whose license fails that check.
 */
package unnamed;

public class LicenseStateChecker extends ActivationHandlerBase {

    protected boolean isLicenseValid() {
        boolean result = false;
        switch (LicenseUtils2.getFeatureSet()) {
            case UNDEFINED:
                result = false;
                break;
            case FREE:
                // FREE is invalid only while the license is expired and still inside the grace
                // period.
                result = !(LicenseUtils2.getLicenseState().isExpired(LicenseUtils2.getLicenseState().getLicense())
                        && isWithinGracePeriod(LicenseUtils2.getLicenseState().getLicense().getExpirationTime()));
                break;
            case PREMIUM:
                License licenseInfo = LicenseUtils2.getLicenseState().getLicense();
                result = licenseInfo.isFree()
                        || licenseInfo.isPaidProduct()
                        || !licenseInfo.isEnabled();
                break;
        }

        return result;
    }

    public boolean hasExpiredLicense() {
        return LicenseUtils2.getFeatureSet() != LicenseType.UNDEFINED && !isLicenseValid();
    }

    private boolean isWithinGracePeriod(long expDate) {
        boolean result = false;

        if (expDate > 0) {
            long diff = System.currentTimeMillis() - expDate;

            if (diff > 0) {
                // The timestamp is scaled by 86,400,000 ms per day. With a value of 3 and an
                // expiry two days back, diff is 172,800,000, which is below 259,200,000, so the
                // result is true.
                result = diff < LicenseUtils2.getLicenseState().getTimestamp() * 86400000L;
            }
        }

        return result;
    }
}
