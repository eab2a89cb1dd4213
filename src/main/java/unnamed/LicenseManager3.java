/*
 * Loads license files for the premium and free categories, decides which category is current and
 * publishes the resulting license state. The constructor fills a per-category table with defaults,
 * marks UNVERIFIED as not available and calls reset. Reset loads the free license when a free
 * product code is configured, then the premium one, and picks the current category from them.
 * installLicense and deleteLicense change the files and rerun reset; refreshState also passes
 * credentials to the native environment and posts the license state and category. Premium-user
 * status and the last expiration date are kept in preferences.
 */
package unnamed;

import java.io.File;

public class LicenseManager3 extends BaseComponent implements LicenseProvider {
    /**
     * Static and filled on first use from the app data path, so every instance in the process
     * shares one directory.
     */
    private static String licenseDirectory;
    /**
     * Indexed by category ordinal; after construction every slot holds a license object.
     */
    private final License[] licenses;
    private final LicenseConfig configuration;
    private LicenseCategory currentType = LicenseCategory.UNKNOWN;

    public LicenseManager3(LicenseConfig config) {
        configuration = config;

        // init array for mapping license types
        licenses = new License[LicenseCategory.values().length];
        // set default licenses
        for (int i = 0; i < licenses.length; i++) {
            licenses[i] = License.DEFAULT;
        }
        setLicense(LicenseCategory.UNVERIFIED, License.NOT_AVAILABLE); // reset unverified

        // reset must come after the table is filled, because loadLicense writes into it through
        // setLicense.
        reset();
    }

    private License loadLicense(LicenseCategory type) {

        // The parsed license is stored before any forced expiry, so expireNow below acts on the
        // same object held in the table.
        License license = parseLicense(getLicensePath(type));
        setLicense(type, license);

        if ((LicenseCategory.PREMIUM == type) && Settings3.getValue(PrefKeys.FORCE_LICENSE_EXPIRATION)) {
            // forced license expiration
            license.expireNow();
        }

        if (checkLicense(license)) {
            // if license is valid
            if (StringUtils.isBlank(license.getUsername()) || StringUtils.isBlank(license.getPassword())) {
                // if credentials are not full
                Logger.log(16, LicenseManager3.class, new Object[]{"${80}"});
            }
        }
        return license;
    }

    @Override
    public License getLicense() {
        // Looks up the slot for the current category; while the category is UNKNOWN this returns
        // whatever that slot holds, the default from construction unless replaced.
        return getLicenseFor(getLicenseType());
    }

    @Override
    public LicenseCategory getLicenseType() {
        return currentType;
    }

    protected void setCurrentType(LicenseCategory type) {
        currentType = type;
    }

    @Override
    public License getLicenseFor(LicenseCategory type) {
        // A null type fails with a NullPointerException from ordinal().
        return licenses[type.ordinal()];
    }

    /**
     * True when the license equals the current one.
     */
    protected boolean isSameLicense(License license) {
        return license.equals(getLicense());
    }

    protected void setLicense(LicenseCategory type, License license) {
        licenses[type.ordinal()] = license;
    }

    public License parseLicense(String licensePath) {
        return LicenseLoader.loadLicense(licensePath);
    }

    @Override
    public void reset() {
        LicenseCategory type = LicenseCategory.UNKNOWN;
        License licenseFree = null;
        // Without a free product code, licenseFree stays null and the last branch below is
        // skipped, so only PREMIUM or UNKNOWN can result.
        if (configuration.hasFreeProduct()) {
            licenseFree = loadLicense(LicenseCategory.FREE);
        }
        License licensePremium = loadLicense(LicenseCategory.PREMIUM);
        // Precedence: a valid premium license wins, then a valid free one. Failing both, a
        // configured free product with an expired premium gives FREE with the free slot marked not
        // available. Example: an expired premium file and an invalid free file yield FREE with
        // NOT_AVAILABLE.
        if (checkLicense(licensePremium)) {
            type = LicenseCategory.PREMIUM;
        } else if (licenseFree != null && checkLicense(licenseFree)) {
            type = LicenseCategory.FREE;
        } else if (configuration.hasFreeProduct() && isExpired(licensePremium)) {
            type = LicenseCategory.FREE;
            setLicense(LicenseCategory.FREE, License.NOT_AVAILABLE);
        }

        // Set current type
        setCurrentType(type);
    }

    public void deleteLicense(LicenseCategory type) {
        // Only an existing file leads to deletion and reset; the delete result is not checked, and
        // reset runs either way.
        File licenseFile = new File(getLicensePath(type));
        if (licenseFile.exists()) {
            licenseFile.delete();
            reset();
        }
    }

    @Override
    public boolean checkLicense(License licenseInfo) {
        // Valid only if custom and a paid product, enabled when debug is on, not expired, and with
        // non-blank username and password; each failed check returns false at once.
        if ((!licenseInfo.isCustom()) || (!licenseInfo.isPaidProduct())) {
            return false;
        }

        // The enabled flag is checked only when the product configuration has debug turned on.
        if (ProductConfig.getInstance().debugEnabled) {
            if (!licenseInfo.isEnabled()) {
                return false;
            }
        }

        if (isExpired(licenseInfo)) {
            return false;
        }

        if (StringUtils.isBlank(licenseInfo.getUsername())) {
            return false;
        }

        if (StringUtils.isBlank(licenseInfo.getPassword())) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isExpired(License licenseInfo) {
        // A non-custom or unpaid license is never treated as expired, so reset's FREE fallback
        // cannot be reached through it.
        if ((!licenseInfo.isCustom()) || (!licenseInfo.isPaidProduct())) {
            return false;
        }

        // Expired when terminated, not active, or when its expiration time is earlier than the
        // clock's current time.
        return licenseInfo.isTerminated() || !licenseInfo.isActive2()
                || (licenseInfo.getExpirationTime() < AppContext.get(Clock.class).getCurrentTime());
    }

    @Override
    public boolean checkFeature(LicenseInfo2 licenseInfo) {
        // Days to milliseconds at 86,400,000 per day, so a 30-day period is 2,592,000,000 ms. The
        // method returns true when expiry falls within that window, including expirations already
        // past, whose remaining time is negative.
        long warningPeriod = getExpirationWarningDays() * 86400000L;
        long timeToExpiration = licenseInfo.getExpirationTime() - DateUtils2.getCurrentTime();

        return timeToExpiration <= warningPeriod;
    }

    @Override
    public boolean hasType(LicenseCategory type) {
        // Checks only that the file exists, not that it parses or passes checkLicense.
        File licenseFile = new File(getLicensePath(type));
        return licenseFile.exists();
    }

    public void installLicense(String filepath, LicenseCategory newType) {
        File inputFile = new File(filepath);
        File outputFile = new File(getLicensePath(newType));
        if (inputFile.exists()) {
            // Files move only when the new license differs from the current one. The target
            // category's existing file goes to the backup path named after the current category,
            // then the input file replaces it; neither rename result is checked.
            if (!getLicense().equals(parseLicense(filepath))) {
                // rotate only if license data are different
                File backupFile = new File(getBackupLicensePath(getLicenseType()));
                outputFile.renameTo(backupFile);
                // replace old license file with new one
                inputFile.renameTo(outputFile);
            }

            // Runs whenever the input file exists, even when nothing was moved.
            refreshState();
        }
    }

    public void refreshState() {
        // reset comes first so the credentials and posted state reflect the newly chosen category.
        reset();
        NativeEnvironment.setCredentials(getLicense().getUsername(), getLicense().getPassword());
        AppContext.obtain(AppEnvironment.class).initEnvironment();
        CommandBus.post(ExtendedEventTypes.licenseStateEvent, computeLicenseState());
        CommandBus.post(ExtendedEventTypes.licenseCategoryEvent, getLicenseType());
    }

    private LicenseState computeLicenseState() {
        // MISSING remains when no branch matches. An expired premium license reports EXPIRED even
        // if a valid free license is current. Otherwise the current license is checked for
        // validity and near expiry, then for expiry, then for the not-available marker.
        LicenseState state = LicenseState.MISSING;

        License licenseInfo = getLicenseFor(LicenseCategory.PREMIUM);
        if (isExpired(licenseInfo)) {
            // expired premium license
            state = LicenseState.EXPIRED;
        } else {
            licenseInfo = getLicense();
            if (checkLicense(licenseInfo)) {
                // valid license
                if (checkFeature(licenseInfo)) {
                    // license expires soon
                    state = LicenseState.EXPIRE_SOON;
                } else {
                    // licensed ok
                    state = LicenseState.VALID;
                }
            } else if (isExpired(licenseInfo)) {
                // expired license
                state = LicenseState.EXPIRED;
            } else if (licenseInfo.equals(License.NOT_AVAILABLE)) {
                // license requires resync
                state = LicenseState.RESYNC_NEEDED;
            }
        }

        return state;
    }

    protected String getLicensePath(LicenseCategory type) {
        // Every category other than PREMIUM maps to the free file name, so UNKNOWN and UNVERIFIED
        // share the free path; the directory is joined to the name with no separator added.
        return getLicenseDirectory() + (type == LicenseCategory.PREMIUM ? configuration.getPremiumFileName() : configuration
                .getFreeFileName());
    }

    protected String getBackupLicensePath(LicenseCategory type) {
        // Same mapping with the backup prefix between directory and file name.
        return getLicenseDirectory() + "backup" + (type == LicenseCategory.PREMIUM ? configuration.getPremiumFileName() : configuration
                .getFreeFileName());
    }

    private String getLicenseDirectory() {
        // Lazy and unsynchronized; the first data path obtained is reused for all later calls.
        if (licenseDirectory == null) {
            licenseDirectory = Components.getComponent(AppPaths.class).getDataPath();
        }

        return licenseDirectory;
    }

    protected LicenseConfig getConfiguration() {
        return configuration;
    }

    public long getExpirationWarningDays() {
        // Given in days; checkFeature converts it to milliseconds.
        return configuration.getExpirationWarningPeriod();
    }

    @Override
    public long getTimestamp() {
        return configuration.getRenewalPeriod();
    }

    @Override
    public LicenseType getStatus() {
        LicenseType result;
        // UNKNOWN and UNVERIFIED both map to UNDEFINED.
        switch (getLicenseType()) {
            case FREE:
                result = LicenseType.FREE;
                break;
            case PREMIUM:
                result = LicenseType.PREMIUM;
                break;
            default:
                result = LicenseType.UNDEFINED;
        }
        return result;
    }

    @Override
    public boolean isActive() {
        return Settings3.getValue(PrefKeys.ALREADY_PREMIUM_USER);
    }

    // user settings
    @Override
    public void setEnabled(boolean enabled) {
        Settings3.setValue(PrefKeys.ALREADY_PREMIUM_USER, enabled);
    }

    @Override
    public boolean isExpiringSoon() {
        // Always false here; near expiry is reported through checkFeature and the EXPIRE_SOON
        // state instead.
        return false;
    }

    @Override
    public long getRemaining() {
        // Returns the stored last-expiration-date preference, the value written by setLastSync.
        return Settings3.getValue(PrefKeys.LAST_EXPIRATION_DATE);
    }

    @Override
    public void setLastSync(long expirationPeriod) {
        Settings3.setValue(PrefKeys.LAST_EXPIRATION_DATE, expirationPeriod);
    }

    public static class LicenseConfig {
        private long premiumProductCode;
        private long freeProductCode;
        private long expirationWarningPeriod;
        private long renewalPeriod;
        private String premiumFileName;
        private String freeFileName;

        /**
         * Configuration for Premium and Free license type.
         */
        public LicenseConfig(long premiumProductCode, long freeProductCode, long expirationWarningPeriod, long renewalPeriod, String freeFile,
                String premiumFile) {
            this.premiumProductCode = premiumProductCode;
            this.freeProductCode = freeProductCode;
            this.expirationWarningPeriod = expirationWarningPeriod;
            this.renewalPeriod = renewalPeriod;
            this.premiumFileName = premiumFile;
            this.freeFileName = freeFile;
        }

        long getExpirationWarningPeriod() {
            return expirationWarningPeriod;
        }

        long getRenewalPeriod() {
            return renewalPeriod;
        }

        /**
         * Provides product code for type.
         */
        public long getProductCode(LicenseCategory type) {
            // -1 is returned for any category other than PREMIUM or FREE.
            long value = -1;
            switch (type) {
                case PREMIUM:
                    value = premiumProductCode;
                    break;
                case FREE:
                    value = freeProductCode;
                    break;

                default:
                    break;
            }
            return value;
        }

        public String getFreeFileName() {
            return freeFileName;
        }

        public String getPremiumFileName() {
            return premiumFileName;
        }

        /**
         * Return true if non-zero product code for Free product.
         */
        boolean hasFreeProduct() {
            // Only a positive code counts, so 0 or a negative code disables every free-license
            // path in reset.
            return freeProductCode > 0;
        }
    }
}
