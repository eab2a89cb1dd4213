/*
 * Makes reset fall back to licenses held by the registered LicenseManager4. When the current
 * license fails checkLicense, it tries to take a FREE and then a PREMIUM license from there. A
 * category is copied in and made current only when all four conditions hold: its product code is
 * positive, none of that category is held, the source's license state is not -1, and the license
 * differs from the current one.
 */
package unnamed;

public class LicenseRestoreModule extends LicenseManager3
{
	LicenseRestoreModule(LicenseConfig configuration)
    {
		super(configuration);
	}

	@Override
    public void reset()
    {
		// The base reset runs first, so the check below sees the license left after it.
		super.reset();
        if (!checkLicense(getLicense()))
        {
            // Both calls run whatever the first returns; if both succeed, PREMIUM is set last and
            // ends up as the current type.
            loadLicense(LicenseCategory.FREE);
            loadLicense(LicenseCategory.PREMIUM);
        }
	}

    private boolean loadLicense(LicenseCategory licenseType) {
        boolean result = false;
        if (getConfiguration().getProductCode(licenseType) > 0
                && !hasType(licenseType)) {
            LicenseManager4 licenseManager = ComponentRegistry.get(LicenseManager4.class);
            if (licenseManager.hasLicense(licenseType)) {
                if ((licenseManager.getCurrentType() != LicenseCategory.FREE)
                        && (licenseManager.getCurrentType() != LicenseCategory.PREMIUM)) {
                    licenseManager.refreshState();
                }
                LicenseData licenseInfo = licenseManager.getLicenseInfo(licenseType);
                // A license whose state is -1 is never copied in.
                if (-1 != licenseInfo.getState()) {
                    License license = License.copyOf(licenseInfo);
                    if (!isSameLicense(license)) {
                        setLicense(licenseType, license);
                        setCurrentType(licenseType);
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
