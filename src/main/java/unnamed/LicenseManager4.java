package unnamed;

import java.io.File;
import java.util.Locale;

/**
 * The licenses of earlier versions of the app, which the engine reads from their own files. The
 * license module takes them over when it holds no license of that category yet.
 */
public class LicenseManager4 {
    private LicenseCategory currentType = LicenseCategory.UNKNOWN;

    public boolean hasLicense(LicenseCategory type) {
        return new File(getLicensePath(type)).exists();
    }

    public boolean hasLicense() {
        return hasLicense(currentType);
    }

    public void setLicenseCategory(LicenseCategory type) {
        currentType = type;
    }

    public void refresh() {
        refreshState();
    }

    /**
     * The license of the current category.
     */
    public LicenseData getLicense() {
        return getLicenseInfo(currentType);
    }

    /**
     * True when the license expires within the warning period of the license module.
     */
    public boolean isExpiringSoon(LicenseData license) {
        long warningPeriod = ((LicenseManager3) LicenseUtils2.getLicenseState()).getExpirationWarningDays() * 86400000L;
        return license.getExpirationTime() - System.currentTimeMillis() < warningPeriod;
    }

    /**
     * Reads the license file the license server sent for the category.
     */
    public LicenseData activateLicense(String licenseFilePath, LicenseCategory type) {
        return LicenseManager2.readLicense(licenseFilePath,
                ComponentRegistry.getComponent(ActivationCache.class).getDeviceId(),
                String.valueOf(ProductConfig.getInstance().getFirstPeriod(type)));
    }

    /**
     * Keeps the license file the license server sent as the license of the category.
     */
    public void applyLicenseFile(String licenseFilePath, LicenseCategory type) {
        FileTools.copyFile(licenseFilePath, getLicensePath(type));
    }

    /**
     * UNKNOWN until {@link #refreshState()} has looked at the license files.
     */
    public LicenseCategory getCurrentType() {
        return currentType;
    }

    /**
     * A premium license file wins over a free one.
     */
    public void refreshState() {
        if (hasLicense(LicenseCategory.PREMIUM)) {
            currentType = LicenseCategory.PREMIUM;
        } else if (hasLicense(LicenseCategory.FREE)) {
            currentType = LicenseCategory.FREE;
        } else {
            currentType = LicenseCategory.UNKNOWN;
        }
    }

    public LicenseData getLicenseInfo(LicenseCategory type) {
        return LicenseManager2.readLicense(getLicensePath(type),
                ComponentRegistry.getComponent(ActivationCache.class).getDeviceId(),
                String.valueOf(ProductConfig.getInstance().getFirstPeriod(type)));
    }

    private String getLicensePath(LicenseCategory type) {
        return ComponentRegistry.getComponent(AppPaths.class).getDataPath() + "legacy_" + type.name().toLowerCase(Locale.US) + ".lic";
    }
}
