/*
 * Fluent builder that fills a fixed license XML template with five values: license type, flags,
 * expiration date, renewal period and product code. Each setter changes one field and returns the
 * builder for chaining. toXml substitutes the fields into the template's format specifiers in that
 * order. Unset fields keep their defaults: FULL_PAID, flags 0, renewal 1, the default date, and a
 * product code read from ProductConfig at construction.
 */
package unnamed;

public class LicenseFileBuilder
{
    private static final String DEFAULT_EXPIRATION_DATE = "2016-08-09";

    private String licenseType = "FULL_PAID";
    private int licenseFlags = 0;
    private int renewalPeriod = 1;
    private String expirationDate;
    private long productCode;

    public LicenseFileBuilder()
    {
        this.expirationDate = DEFAULT_EXPIRATION_DATE;        
        // Read once when the builder is created and has no setter, so every file from this builder
        // carries ProductConfig's first PREMIUM period value.
        productCode = ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM);
    }   
    
    public LicenseFileBuilder setLicenseType(String licenseType)
    {
        this.licenseType = licenseType;
        return this;
    }

    public LicenseFileBuilder setLicenseFlags(int licenseFlags)
    {
        this.licenseFlags = licenseFlags;
        return this;
    }

    public LicenseFileBuilder setRenewalPeriod(int renewalPeriod)
    {
        this.renewalPeriod = renewalPeriod;
        return this;
    }
    
    public LicenseFileBuilder setExpirationDate(String expirationDate)
    {
        this.expirationDate = expirationDate;
        return this;
    }
    
    public String toXml()
    {
        // The argument order must match the template: %s type, %d flags, %s expiration date, %d
        // renewal period, %d product code. The date is placed before a fixed time-of-day suffix,
        // so it must be a bare date. For example, setRenewalPeriod(12) writes RENEWAL_PERIOD="12".
        String licenseData = StringUtils.formatWithLocale(false, LICENSE_FILE_FORMAT, 
                licenseType, licenseFlags, expirationDate, renewalPeriod, productCode);
        
        return licenseData;
    }
    
    
    /**
     * Only the five specifiers vary between builds; every other attribute is literal and identical
     * in each generated file. Values are inserted without XML escaping.
     */
    private static final String LICENSE_FILE_FORMAT = "<?xml version=\"1.0\" encoding=\"utf-16\"?>" + 
            "<ESET schemaLocation=\"https://schemas.example/schema/LicenseFileV2.xsd\">" + 
            "<PRODUCT_LICENSE_FILE VERSION=\"2.0\" ID=\"11f2bf4b-db1b-41c5-8a44-5b8d112edb47\" ISSUE_DATE=\"2016-07-22T10:21:29.3665793Z\" SEQUENCE=\"1\" MANAGING_APPLICATION_TOKEN=\"\">" +
            "<LICENSE PUBLIC_ID=\"33E-KJ2-2SU\" USERNAME=\"USERNAME_PLACEHOLDER\" PASSWORD=\"PASSWORD_PLACEHOLDER\" TYPE=\"%s\" FLAGS=\"%d\" DISPLAY_NAME=\"Sample Product For Google Play, Expiration date : 2016-08-21T12:00:00Z, 1 seat\" ACTIVATION_DATE=\"2016-07-22T12:17:37.787\" CUSTOMER_ID=\"944b63db-1af5-4308-aadc-9bbaae6eaafd\" CUSTOMER_NAME=\"Trial User\" CUSTOMER_EMAIL=\"trial.user@mail.example\" NAVIGATION_TOKEN=\"publicId=33E-KJ2-2SU&amp;partnerId=17&amp;licProdCode=715&amp;licenseKeySuffix=4E3R\" LICENSE_KEY_SUFFIX=\"4E3R\" DEAL_CODE=\"\">" +
            "<UNIT_QUANTITIES>" + 
            "<UNIT_QUANTITY TYPE=\"SEAT\" VOLUME=\"1\" />" + 
            "</UNIT_QUANTITIES>" + 
            "<ACTIVE_PRODUCT EXPIRATION_DATE=\"%sT12:00:00Z\" EXTENDED_PERIOD=\"0\" LICENSE_STATUS=\"ACTIVE\" RENEWAL_PERIOD=\"%d\" PRODUCT_CODE=\"%d\" PRODUCT_NAME=\"Sample Product For Google Play\">" +
            "<FEATURES><FUNCTIONALITIES><FUNCTIONALITY CODE=\"\" NAME=\"\" /></FUNCTIONALITIES>" +
            "</FEATURES>" +
            "</ACTIVE_PRODUCT>" +
            "<FREE_PRODUCT EXPIRATION_DATE=\"2016-08-21T12:00:00Z\" PRODUCT_CODE=\"\" PRODUCT_NAME=\"\">" +
            "<FEATURES><FUNCTIONALITIES><FUNCTIONALITY CODE=\"\" NAME=\"\" /></FUNCTIONALITIES></FEATURES>" +
            "</FREE_PRODUCT>" +                                  
            "</LICENSE>" +
            "</PRODUCT_LICENSE_FILE>" +
            "</ESET>";
}
