/*
 * Classifies the current license for the license-type query by checking expired, trial, paid
 * premium and free in that order, so the first match wins; NO_LICENSE is returned when none
 * applies.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class LicenseTypeProvider extends BaseCommandHandler
{
    @Handler(declaredIn = ActivationSettings.class, key = "${1108}")
    public LicenseState getLicenseType()
    {
        LicenseState licenseType = LicenseState.NO_LICENSE;

        if (LicenseUtils2.isCurrentExpired()) {
            licenseType = LicenseState.EXPIRED;
        } else if (LicenseUtils2.isTrial()) {
            licenseType = LicenseState.TRIAL;
        } else if (LicenseUtils2.isPaidPremium()) {
            licenseType = LicenseState.PREMIUM;
        } else if (LicenseUtils2.isFree()) {
            licenseType = LicenseState.FREE;
        }

        return licenseType;
    }
}
