package unnamed;

/**
 * An app's identity, version, type, category and maturity, a flags bitfield, permission-category
 * bits, and the subset of those bits still unresolved.
 */
public class InstalledApplication implements Cloneable {

    public enum AppType {
        UNKNOWN(0),
        GAME(1),
        APPLICATION(2);

        private final int id;

        private AppType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Unmatched ids fall back to UNKNOWN. The ids are unique, so running on without a break
         * does not change the result.
         */
        public static AppType fromId(int id) {
            AppType result = UNKNOWN;

            for (AppType item : values()) {
                if (item.getId() == id) {
                    result = item;
                }
            }

            return result;
        }
    }

    public enum AppCategory {
        SYSTEM(-2),
        IGNORED(-1),
        UNKNOWN(0),
        APPLICATION(1),
        GAME(2),
        ARCADE(3),
        BOOKS_AND_REFERENCE(4),
        BRAIN(5),
        BUSINESS(6),
        CARDS(7),
        CASUAL(8),
        COMICS(9),
        COMMUNICATION(10),
        EDUCATION(11),
        ENTERTAINMENT(12),
        FINANCE(13),
        HEALTH_AND_FITNESS(14),
        LIBRARIES_AND_DEMO(15),
        LIFESTYLE(16),
        MEDIA_AND_VIDEO(17),
        MEDICAL(18),
        MUSIC_AND_AUDIO(19),
        NEWS_AND_MAGAZINES(20),
        PERSONALIZATION(21),
        PHOTOGRAPHY(22),
        PRODUCTIVITY(23),
        RACING(24),
        SHOPPING(25),
        SOCIAL(26),
        SPORTS(27),
        SPORTS_GAMES(28),
        TOOLS(29),
        TRANSPORTATION(30),
        TRAVEL_AND_LOCAL(31),
        WEATHER(32),

        GAME_ACTION(33),
        GAME_ARCADE(34),
        GAME_CASUAL(35),
        GAME_PUZZLE(36),
        GAME_FAMILY(37),
        GAME_ROLE_PLAYING(38),
        GAME_CASINO(39),
        GAME_ADVENTURE(40),
        GAME_EDUCATIONAL(41),
        GAME_TRIVIA(42),
        GAME_MUSIC(43),
        GAME_CARD(44),
        GAME_WORD(45),
        GAME_RACING(46),
        GAME_SIMULATION(47),
        GAME_BOARD(48),
        GAME_STRATEGY(49),
        GAME_SPORTS(50),
        ANDROID_WEAR(51),
        AUTO_AND_VEHICLES(52),
        HOUSE_AND_HOME(53),
        FOOD_AND_DRINK(54),
        BEAUTY(55),
        MAPS_AND_NAVIGATION(56),
        EVENTS(57),
        VIDEO_PLAYERS(58),
        PARENTING(59),
        ART_AND_DESIGN(60),
        DATING(61);

        private AppCategory(int id) {
            this.id = id;
        }

        private final int id;

        public int getId() {
            return id;
        }

        /**
         * Unmatched ids are logged and then mapped to UNKNOWN, so this never returns null. SYSTEM
         * and IGNORED use negative ids.
         */
        public static AppCategory fromId(int id) {
            AppCategory result = null;

            for (AppCategory item : values()) {
                if (item.getId() == id) {
                    result = item;
                    break;
                }
            }

            if (result == null) {
                Logger.log(LogZones.FLAG_ERROR, AppCategory.class, "${274}", id);
            }

            if (result == null) {
                result = UNKNOWN;
            }

            return result;
        }
    }

    public enum AppMaturity {
        UNKNOWN(0),
        EVERYONE(1),
        LOW(2),
        MEDIUM(3),
        HIGH(4);


        private final int id;

        AppMaturity(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Unmatched ids fall back to UNKNOWN.
         */
        public static AppMaturity fromId(int id) {
            AppMaturity result = UNKNOWN;

            for (AppMaturity item : values()) {
                if (item.getId() == id) {
                    result = item;
                }
            }
            return result;
        }
    }

    private AppType appType;

    private AppCategory appCategory;

    private AppMaturity appMaturity;

    private String installerPackageName;

    /**
     * Bit 0 system app
     * Bit 1 installed
     * Bit 2 launcher
     * Bit 4 installed from unknown sources
     * Bit 5 signed by the vendor
     * Bit 6 has launcher icon
     */
    private int flags;

    /**
     * Uses the same bit values as PermissionMasks. Bit 256 is read by isAdmin.
     */
    private int permissionCategory;

    /**
     * Permission categories still unresolved.
     * Set to permissionCategory or cleared to 0 by setResolved.
     */
    private int resolvedCategories;

    private String appName;

    private String fileName;

    private String packageName;

    private String version;

    private int versionCode;

    public InstalledApplication() {
        appType = AppType.UNKNOWN;
        appCategory = AppCategory.UNKNOWN;
        appMaturity = AppMaturity.UNKNOWN;
    }

    /**
     * flags is stored as given and must follow the bit layout documented above.
     */
    public InstalledApplication(String appName, String fileName, String packageName, String version, int versionCode,
               int flags) {
        this();
        this.appName = appName;
        this.fileName = fileName;
        this.packageName = packageName;
        this.flags = flags;
        this.version = version;
        this.versionCode = versionCode;
    }

    /**
     * Flags of 2 mark the app as installed and nothing else.
     */
    public InstalledApplication(String appName, String fileName, String packageName, String version, int versionCode) {
        this(appName, fileName, packageName, version, versionCode, 2);
    }

    /**
     * Defaults to an empty version, version code 0 and the installed flag.
     */
    public InstalledApplication(String appName, String fileName, String packageName) {
        this(appName, fileName, packageName, "", 0, 2);
    }

    public String getAppName() {
        return StringUtils.emptyIfNull(appName);
    }

    public String getFileName() {
        return StringUtils.emptyIfNull(fileName);
    }

    public String getPackageName() {
        return StringUtils.emptyIfNull(packageName);
    }

    public String getVersion() {
        return (version == null) ? "" : version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getFlags() {
        return flags;
    }

    public void setSystemApp(boolean isSystemApp) {
        flags = Flags.setFlag(flags, 1, isSystemApp);
    }

    public boolean isSystemApp() {
        return Flags.hasFlag(flags, 1);
    }

    /**
     * Admin status is read from permissionCategory, not from flags.
     */
    public boolean isAdmin() {
        return Flags.hasFlag(permissionCategory, 256);
    }

    public void setInstalled(boolean installed) {
        flags = Flags.setFlag(flags, 2, installed);
    }

    public boolean isInstalled() {
        return Flags.hasFlag(flags, 2);
    }

    public void setLauncher(boolean isLauncher) {
        flags = Flags.setFlag(flags, 4, isLauncher);
    }

    public boolean isLauncher() {
        return Flags.hasFlag(flags, 4);
    }

    public void setInstalledFromUnknownSource(boolean isInstalledFromUnknownSource) {
        this.flags = Flags.setFlag(this.flags, 16,
                isInstalledFromUnknownSource);
    }

    /**
     * Marks this app's own package, which is the maker's app.
     */
    public void setOwnApp(boolean isOwnApp) {
        setVendorApp(isOwnApp);
    }

    public void setVendorApp(boolean isEsetApp) {
        this.flags = Flags.setFlag(this.flags, 32, isEsetApp);
    }

    public void setHasLauncherIcon(boolean hasLauncherIcon) {
        this.flags = Flags.setFlag(this.flags, 64, hasLauncherIcon);
    }

    public boolean hasLauncherIcon() {
        return Flags.hasFlag(this.flags, 64);
    }

    public void setPermissionCategory(int permissionCategory) {
        this.permissionCategory = permissionCategory;
    }

    public int getPermissionCategory() {
        return permissionCategory;
    }

    public boolean hasPermissionCategory(int categoryMap) {
        return (permissionCategory & categoryMap) != 0;
    }

    /**
     * true clears every pending category. false reloads them from the current permissionCategory,
     * so call it after setPermissionCategory.
     */
    public void setResolved(boolean resolved) {
        if (resolved) {
            resolvedCategories = 0;
        } else {
            resolvedCategories = permissionCategory;
        }
    }

    /**
     * Reports whether any masked category was still pending, and removes those categories either
     * way. Pending 10 with mask 2 returns true and leaves 8.
     */
    public boolean consumeCategories(int categoriesMask) {
        boolean result = (resolvedCategories & categoriesMask) != 0;
        resolvedCategories = resolvedCategories & ~categoriesMask;
        return result;
    }

    public int getUnresolvedCategories() {
        return resolvedCategories;
    }

    public void setUnresolvedCategories(int category) {
        resolvedCategories = category;
    }

    /**
     * True when none of the masked categories is still pending.
     */
    public boolean lacksCategories(int categoryMask) {
        return (resolvedCategories & categoryMask) == 0;
    }

    public boolean hasNoUnresolvedCategories() {
        return resolvedCategories == 0;
    }

    public AppType getAppType() {
        return appType;
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    public AppCategory getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(AppCategory category) {
        this.appCategory = category;
    }

    public void setAppMaturity(AppMaturity appMaturity) {
        this.appMaturity = appMaturity;
    }

    public AppMaturity getAppMaturity() {
        return appMaturity;
    }

    public void setInstallerPackageName(String installerPackageName) {
        this.installerPackageName = installerPackageName;
    }

    public String getInstallerPackageName() {
        return installerPackageName;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(appName).append(" ");
        stringBuilder.append(packageName).append(" ");
        stringBuilder.append(fileName).append(" ");
        stringBuilder.append(version).append(" ");
        stringBuilder.append(versionCode).append(" ");
        stringBuilder.append(installerPackageName).append(" ");
        // appType, appCategory and appMaturity must be non-null here. The constructors set them to
        // UNKNOWN, and a later set to null would throw.
        stringBuilder.append(getAppType().name()).append(" ");
        stringBuilder.append(getAppCategory().name()).append(" ");
        stringBuilder.append(getAppMaturity().name()).append(" ");
        stringBuilder.append("IsAdmin: ").append(isAdmin()).append(" ");
        stringBuilder.append("IsSystem: ").append(isSystemApp()).append(" ");
        stringBuilder.append("IsInstalled: ").append(isInstalled()).append(" ");
        return stringBuilder.toString();
    }

    /**
     * Version, version code and installer package are not part of equality. Every other field,
     * including both category bitfields, must match.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof InstalledApplication) {
            InstalledApplication newApp = (InstalledApplication) o;

            if (getPackageName().equals(newApp.getPackageName()) &&
                    appMaturity == newApp.appMaturity &&
                    appType == newApp.appType &&
                    appCategory == newApp.appCategory &&
                    this.flags == newApp.flags &&
                    permissionCategory == newApp.permissionCategory &&
                    resolvedCategories == newApp.resolvedCategories &&
                    getAppName().equals(newApp.getAppName()) &&
                    getFileName().equals(newApp.getFileName())) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }
}
