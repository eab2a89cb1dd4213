/*
 * Describes one license: identity strings, product and deal codes, expiry time, flag bits, status
 * and a virtual marker. These are filled through the nested Builder, since the constructor is
 * protected. Query methods derive their answers from those fields, some by comparing codes with
 * the first periods in ProductConfig. DEFAULT and NOT_AVAILABLE are shared instances, and copyOf
 * rebuilds a License from any LicenseInfo2. The two enums map text codes to values.
 */
package unnamed;

public class License implements LicenseInfo2 {
    /**
     * Only the virtual marker is set; every string is null and every number zero.
     */
    public static final License DEFAULT = new Builder()
            .setVirtual(true)
            .build();
    /**
     * Placeholder with "N/A" texts and an expiry of Long.MAX_VALUE, which no time value can
     * exceed. virtual stays false.
     */
    public static final License NOT_AVAILABLE = new Builder()
            .setUserName("N/A")
            .setPassword("N/A")
            .setPublicId("N/A")
            .setExpirationDate(Long.MAX_VALUE)
            .build();
    /**
     * Null unless set by the builder; toString and isCustom depend on whether it is present.
     */
    private XmlElement licenseFile;
    private String publicId;
    private String userName;
    private String password;
    private String productName;
    private String navigationToken;
    private LicenseType type;
    private long expirationDate;
    private int flags;
    private int sequence;
    private String licenseId;
    private LicenseStatus status;
    private boolean terminated;
    private boolean virtual;
    private int subscriptionPeriod;
    /**
     * These three codes default to zero, which getProductKind and isEnabled treat as not set.
     */
    private long productCode = 0;
    private long dealCode = 0;
    private long originalProductCode = 0;

    protected License() {
    }

    /**
     * Maps interface getters onto builder fields: the license key becomes the public id, the
     * activation code the password, the start time the product code and the last update time the
     * deal code. The result is virtual and ACTIVE, with flags zero and type null.
     */
    public static License copyOf(final LicenseInfo2 oldLicenseInfo) {
        return new Builder()
                .setLicenseFile(XmlElement.EMPTY)
                .setPublicId(oldLicenseInfo.getLicenseKey())
                .setUserName(oldLicenseInfo.getUsername())
                .setPassword(oldLicenseInfo.getActivationCode())
                .setExpirationDate(oldLicenseInfo.getExpirationTime())
                .setProductCode(oldLicenseInfo.getStartTime())
                .setDealCode(oldLicenseInfo.getLastUpdateTime())
                .setVirtual(true)
                .setStatus(LicenseStatus.ACTIVE)
                .build();
    }

    public String getLicenseId() {
        return licenseId;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public String getLicenseKey() {
        return publicId;
    }

    /**
     * Same value as getUserName; this getter satisfies LicenseInfo2.
     */
    @Override
    public String getUsername() {
        return userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getPublicId() {
        return publicId;
    }

    public boolean isVirtual() {
        return virtual;
    }

    /**
     * A license not for resale cannot be bought or renewed in the app.
     */
    public boolean isPurchaseDisabled() {
        return type == LicenseType.NFR;
    }

    @Override
    public String getActivationCode() {
        return password;
    }

    /**
     * Reads the status enum, unlike isActive, which reads flag bit 8, so the two can disagree.
     */
    public boolean isActive2() {
        return status == LicenseStatus.ACTIVE || status == LicenseStatus.EXTENDED_PERIOD;
    }

    @Override
    public boolean isExpired() {
        // flags is a bit set: bit value 1 here, 8 in isActive and 16 in isTrial. For flags = 9,
        // both isExpired and isActive are true.
        return Flags.hasFlag(flags, 1);
    }

    @Override
    public boolean isActive() {
        return Flags.hasFlag(flags, 8);
    }

    @Override
    public boolean isTrial() {
        // Also true when the expiration time equals one fixed constant, whatever the flags.
        return Flags.hasFlag(flags, 16) || getExpirationTime() == 253402297199170L;
    }

    @Override
    public boolean isPremium() {
        // Both isPremium and isPurchaseDisabled test for NFR. A null type, as in DEFAULT, makes
        // both false.
        return type == LicenseType.NFR;
    }

    @Override
    public boolean isFree() {
        // True only for the TRIAL type; isTrial is a separate test based on flags and expiry.
        return type == LicenseType.TRIAL;
    }

    /**
     * Marks the license terminated and only moves expiry earlier. With expiry 5000 and device time
     * 3000 it becomes 3000, while an expiry of 1000 stays 1000. The clock is the DeviceInfo
     * registered in AppContext.
     */
    public void expireNow() {
        terminated = true;
        final long now = AppContext.get(DeviceInfo.class).getTime();
        if (expirationDate > now) {
            expirationDate = now;
        }
    }

    public boolean isTerminated() {
        return terminated;
    }

    public boolean isCustom() {
        // True for anything that differs from DEFAULT under equals, and also for a DEFAULT-equal
        // license that carries a license file.
        return !DEFAULT.equals(this) || licenseFile != null;
    }

    @Override
    public long getExpirationTime() {
        return expirationDate;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public long getStartTime() {
        // Returns the product code, which copyOf fills from another license's start time.
        return productCode;
    }

    /**
     * The deal code, which names the installed customization; shown after the version name.
     */
    public long getVersionInfo() {
        return dealCode;
    }

    @Override
    public long getLastUpdateTime() {
        // Returns the same deal code as getVersionInfo.
        return    dealCode;
    }

    public LicenseCategory getProductKind() {
        // A zero product code stays UNKNOWN without consulting ProductConfig. A code matching both
        // first periods yields PREMIUM because that is checked first; a code matching neither
        // stays UNKNOWN.
        LicenseCategory result = LicenseCategory.UNKNOWN;
        if (getStartTime() != 0) {
            if (getStartTime() == ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM)) {
                result = LicenseCategory.PREMIUM;
            } else if (getStartTime() == ProductConfig.getInstance().getFirstPeriod(LicenseCategory.FREE)) {
                result = LicenseCategory.FREE;
            }
        }
        return result;
    }

    public LicenseStatus getStatus() {
        return status;
    }

    public boolean isPaidProduct() {
        // True whenever the product code matches the configured first period of FREE or PREMIUM.
        return getProductKind() == LicenseCategory.FREE
                || getProductKind() == LicenseCategory.PREMIUM;
    }

    public String getNavigationToken() {
        return navigationToken;
    }

    @Override
    public boolean isAllowed() {
        // Returns the virtual marker; equals reads the other side's virtual value through this
        // getter.
        return virtual;
    }

    @Override
    public boolean isEnabled() {
        boolean result = true;
        // An original product code of zero counts as unset and keeps the license enabled. Any
        // other value must equal the PREMIUM first period: a nonzero code that differs from it
        // gives false.
        if (originalProductCode != 0 && ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM) != originalProductCode) {
            result = false;
        }
        return result;
    }

    public int getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @Override
    public String toString() {
        // Serializes the license file as XML, or returns an empty string when none was set.
        return licenseFile == null ? "" : licenseFile.toXml();
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (!(obj instanceof License)) {
            result = false;
        } else {
            final License license = (License) obj;
            if (!StringUtils.equalsNullSafe(getLicenseKey(), license.getLicenseKey())) {
                result = false;
            } else if (!StringUtils.equalsNullSafe(getUsername(), license.getUsername())) {
                result = false;
            } else if (!StringUtils.equalsNullSafe(getActivationCode(), license.getActivationCode())) {
                result = false;
            } else if (!StringUtils.equalsNullSafe(getProductName(), license.getProductName())) {
                result = false;
            } else if (productCode != license.getStartTime()) {
                result = false;
            } else if (dealCode != license.getLastUpdateTime()) {
                result = false;
            } else if (expirationDate != license.getExpirationTime()) {
                result = false;
            } else if (virtual != license.isAllowed()) {
                result = false;
            } else if (subscriptionPeriod != license.getSubscriptionPeriod()) {
                result = false;
            } else if (isActive() != license.isActive()) {
                result = false;
            } else if (status != license.getStatus()) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. Null strings and a null status contribute 0,
        // each long is folded to an int by XOR of its high and low halves, and booleans contribute
        // 1 or 0.
        int result = publicId != null ? publicId.hashCode() : 0;
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (productName != null ? productName.hashCode() : 0);
        result = 31 * result + (int) (productCode ^ (productCode >>> 32));
        result = 31 * result + (int) (dealCode ^ (dealCode >>> 32));
        result = 31 * result + (int) (expirationDate ^ (expirationDate >>> 32));
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (terminated ? 1 : 0);
        result = 31 * result + (virtual ? 1 : 0);
        result = 31 * result + subscriptionPeriod;
        return result;
    }

    /**
     * Fills one License created up front. build returns that same instance rather than a copy, so
     * setters called after build still change it and a builder should yield one license.
     */
    public static class Builder {
        private License license = new License();

        public Builder setLicenseId(String licenseId) {
            license.licenseId = licenseId;
            return this;
        }

        public Builder setSequence(int sequence) {
            license.sequence = sequence;
            return this;
        }

        public Builder setPublicId(String publicId) {
            license.publicId = publicId;
            return this;
        }

        public Builder setUserName(String userName) {
            license.userName = userName;
            return this;
        }

        public Builder setPassword(String password) {
            license.password = password;
            return this;
        }

        public Builder setProductName(String productName) {
            license.productName = productName;
            return this;
        }

        public Builder setProductCode(long productCode) {
            license.productCode = productCode;
            return this;
        }

        public Builder setDealCode(long dealCode) {
            license.dealCode = dealCode;
            return this;
        }

        public Builder setType(LicenseType purchaseType) {
            license.type = purchaseType;
            return this;
        }

        public Builder setFlags(int flags) {
            license.flags = flags;
            return this;
        }

        public Builder setExpirationDate(long expirationDate) {
            license.expirationDate = expirationDate;
            return this;
        }

        public Builder setNavigationToken(String navigationToken) {
            license.navigationToken = navigationToken;
            return this;
        }

        public Builder setSubscriptionPeriod(int subscriptionPeriod) {
            license.subscriptionPeriod = subscriptionPeriod;
            return this;
        }

        public Builder setStatus(LicenseStatus status) {
            license.status = status;
            return this;
        }

        /**
         * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
         * NullPointerException.
         */
        public Builder setVirtual(Boolean isVirtual) {
            license.virtual = isVirtual;
            return this;
        }

        public Builder setOriginalProductCode(long originalProductCode) {
            license.originalProductCode = originalProductCode;
            return this;
        }

        public Builder setLicenseFile(XmlElement licenseFile) {
            license.licenseFile = licenseFile;
            return this;
        }

        public License build() {
            return license;
        }
    }

    public enum LicenseType {
        FULL_PAID("FULL_PAID"),
        TRIAL("TRIAL"),
        NFR("NFR");

        private final String code;

        LicenseType(final String value) {
            code = value;
        }

        /**
         * Matches the exact, case-sensitive code. Unknown text or null returns null, unlike
         * LicenseStatus.parse.
         */
        public static LicenseType parse(final String toParse) {
            LicenseType result = null;
            for (final LicenseType value : values()) {
                if (value.code.equals(toParse)) {
                    result = value;
                }
            }
            return result;
        }
    }

    public enum LicenseStatus {
        ACTIVE("ACTIVE"),
        EXTENDED_PERIOD("EXTENDED_PERIOD"),
        EXPIRED("EXPIRED"),
        UNKNOWN("UNKNOWN");

        private final String code;

        LicenseStatus(final String value) {
            code = value;
        }

        public static LicenseStatus parse(final String toParse) {
            // Falls back to UNKNOWN when no code matches, including for null input.
            LicenseStatus result = UNKNOWN;
            for (final LicenseStatus value : values()) {
                if (value.code.equals(toParse)) {
                    result = value;
                }
            }
            return result;
        }
    }
}
