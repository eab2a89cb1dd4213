package unnamed;

import java.util.List;

/**
 * Class for holding important licensing information from license.
 */
public class LicenseInfo3 {
    // The license status.
    private final ActivationState status;
    // name of the seat
    private final String seatName;
    // This attributes are defined by user during activation.
    private final List<AttributeRule> registrationAttributes;
    // Contains one descriptor for each activated product.
    private final List<ProductInfo> licenseDescriptors;
    // True if the license has premium.
    private final boolean premium;
    // Premium expiration date.
    private final long premiumExpDate;

    public LicenseInfo3(
            ActivationState licenseStatus,
            String seatName,
            List<AttributeRule> registrationAttributes,
            List<ProductInfo> licenseDescriptors,
            boolean isPremiumUser,
            long premiumExpDate)
    {
        this.status = licenseStatus;
        this.seatName = seatName;
        this.registrationAttributes = registrationAttributes;
        this.licenseDescriptors = licenseDescriptors;
        this.premium = isPremiumUser;
        this.premiumExpDate = premiumExpDate;
    }

    public ActivationState getStatus() {
        return status;
    }

    public String getSeatName() {
        return seatName;
    }

    public List<AttributeRule> getRegistrationAttributes() {
        return registrationAttributes;
    }

    public List<ProductInfo> getLicenseDescriptors() {
        return licenseDescriptors;
    }

    public boolean isPremium() {
        return premium;
    }

    public long getPremiumExpDate() {
        return premiumExpDate;
    }
}
