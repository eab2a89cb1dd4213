/*
 * Holds a license key together with a flag saying whether it is an export license; both values are
 * fixed at construction.
 */
package unnamed;

/*
    Wrapper class for license key.
 */
public class LicenseInfo {
    private final String key;
    private final boolean isExportLicense;

    public LicenseInfo(String key, boolean export) {
        this.key = key;
        this.isExportLicense = export;
    }

    public String getKey() {
        return key;
    }

    public boolean isExport() {
        return isExportLicense;
    }
}
