/*
 * Holds the result of a license query: a state code, expiry, credentials and the raw response
 * text. Product code, purchase type and auxiliary settings are extracted from that text by regex
 * and XmlSettings. getAuxParams parses lazily and caches its result, and parsePurchaseTypeId
 * builds on it, so both rely on rawData being set first. Two shared instances, UNKNOWN and
 * TRIAL_LICENSE, are completed in the static block.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LicenseData implements LicenseInfo2 {

    // 1800 days in milliseconds
    private static long GRACE_PERIOD_MS = 155520000000L;

    public static final LicenseData UNKNOWN = new LicenseData();
    public static final LicenseData TRIAL_LICENSE;
    private int state;
    private long expirationDate;
    private String login;
    private String password;
    private int dexterError;
    private String rawData;
    private long productCode;
    private XmlSettings auxParams;
    /**
     * -1 marks the purchase type as not yet parsed or absent; the checks for 4, 5 and 10 never
     * match it.
     */
    private int purchaseTypeId = -1;

    private LicenseData() {
    }

    public LicenseData(int licenseState, long expirationDate, String login, String password, int dexterError, String rawLicenseData) {
        this.state = licenseState;
        this.expirationDate = expirationDate;
        this.login = login;
        this.password = password;
        this.dexterError = dexterError;
        this.rawData = rawLicenseData;
        // rawData is assigned above because parsePurchaseTypeId reads it through getAuxParams and
        // getNodeValue.
        this.purchaseTypeId = this.parsePurchaseTypeId();
        String productCodeString = this.getNodeValue("Product");
        if (!StringUtils.isBlank(productCodeString)) {
            // A value that is not a decimal long throws NumberFormatException out of the
            // constructor; a missing or blank node leaves productCode at 0.
            this.productCode = Long.valueOf(productCodeString);
        }

    }

    @Override
    public String getLicenseKey() {
        return this.login;
    }

    @Override
    public String getUsername() {
        return this.login;
    }

    @Override
    public String getActivationCode() {
        return this.password;
    }

    public int getState() {
        return this.state;
    }

    public int getDexterError() {
        return this.dexterError;
    }

    public boolean isSuccess() {
        return this.state == 0;
    }

    public boolean isDeviceLimitReached() {
        return this.state == 21609;
    }

    @Override
    public long getExpirationTime() {
        return this.expirationDate;
    }

    @Override
    public boolean isFree() {
        // && binds before ||, so a login such as "TrialUser" makes the license free whatever the
        // purchase type.
        return this.purchaseTypeId == 5 || this.purchaseTypeId == 10 || this.login != null && StringUtils.toLowerCase(this.login).startsWith("trial");
    }

    @Override
    public long getStartTime() {
        return this.productCode;
    }

    @Override
    public long getLastUpdateTime() {
        return -1L;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    private int parsePurchaseTypeId() {
        if (this.purchaseTypeId == -1) {
            XmlSettings auxParams = this.getAuxParams();
            if (auxParams != null) {
                this.purchaseTypeId = (int)auxParams.getLong("PurchaseTypeId", -1L);
            }
        }

        return this.purchaseTypeId;
    }

    @Override
    public boolean isPremium() {
        return this.purchaseTypeId == 4;
    }

    public String getRawData() {
        return this.rawData;
    }

    public String getNodeValue(String key) {
        String result = null;
        if (this.rawData != null) {
            // The key goes into the pattern unescaped, so it must be a plain name. Attributes may
            // come in either order, and the lazy groups stop at the first closing quote: for <NODE
            // NAME="Product" VALUE="42"> the value is "42".
            Pattern pattern = Pattern.compile(String.format("(?:<NODE\\s+NAME=\"%1$s\"\\s+VALUE=\"(.*?)\"|<NODE\\s+VALUE=\"(.*?)\"\\s+NAME=\"%1$s\")", key));
            Matcher matcher = pattern.matcher(this.rawData);
            // Only the first matching node counts.
            if (matcher.find()) {
                // NAME-first nodes fill the first group, VALUE-first nodes the second
                String value = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
                result = StringUtils.unescapeXml(value);
            }
        }

        return result;
    }

    public XmlSettings getAuxParams() {
        if (this.auxParams == null) {
            String auxParamsText = this.getNodeValue("AuxilliaryParams");
            if (StringUtils.isBlank(auxParamsText)) {
                // Without an AuxilliaryParams node the whole raw text is parsed as the settings.
                auxParamsText = this.rawData;
            }

            if (!StringUtils.isBlank(auxParamsText)) {
                this.auxParams = XmlSettings.parse(auxParamsText);
                if (this.auxParams.hasError()) {
                    // A failed parse is not cached, so each later call parses the text again.
                    this.auxParams = null;
                }
            }
        }

        return this.auxParams;
    }

    @Override
    public boolean isAllowed() {
        return false;
    }

    @Override
    public boolean isTrial() {
        // True only when expiry lies more than 1800 days ahead: an expiry 2000 days from now
        // counts as a trial, one 30 days ahead does not.
        return this.getExpirationTime() > System.currentTimeMillis() + GRACE_PERIOD_MS;
    }

    @Override
    public boolean isEnabled() {
        boolean result = true;
        XmlSettings auxParams = this.getAuxParams();
        if (auxParams != null) {
            String originalProductCode = auxParams.getValue("OriginalProductCode");
            // The stored code is compared as a decimal string. "123" against productCode 124
            // disables the license, while a blank or absent value keeps it enabled.
            if (!StringUtils.isBlank(originalProductCode) && !originalProductCode.equals(String.valueOf(this.productCode))) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    static {
        UNKNOWN.state = -1;
        TRIAL_LICENSE = new LicenseData();
        TRIAL_LICENSE.state = 0;
        TRIAL_LICENSE.login = "N/A";
        TRIAL_LICENSE.password = "N/A";
        // 604800000 ms is seven days, counted from class loading.
        TRIAL_LICENSE.expirationDate = System.currentTimeMillis() + 604800000L;
    }
}
