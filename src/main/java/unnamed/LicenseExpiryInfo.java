/*
 * Answers two license queries from the current license: its expiry as a Date, or null when there
 * is no license, and the number of days left counted from the start of today.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Date;

public class LicenseExpiryInfo extends BaseCommandHandler
{
    @Handler(declaredIn = ActivationSettings.class, key = "${1109}")
    public Date getExpirationDate()
    {
        Date expireDate = null;
        final LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicense();
        if (licenseInfo != null) {
            expireDate = new Date(licenseInfo.getExpirationTime());
        }
        return expireDate;
    }

    @Handler(declaredIn = ActivationSettings.class, key = "${1110}")
    public Integer getDaysRemaining()
    {
        final LicenseInfo2 licenseInfo = LicenseUtils2.getLicenseState().getLicense();
        // The current day counts: a license that expires 36 hours after the start of today gives 1
        // + 1 = 2. A license must exist here.
        final int daysRemaining = (int)((licenseInfo.getExpirationTime() -
                DateUtils2.startOfDay(DateUtils2.getCurrentTime())) / 86400000L + 1);

        return daysRemaining;
    }
}
