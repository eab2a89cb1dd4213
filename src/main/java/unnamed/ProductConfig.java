/*
 * Product settings read once from a parsed XML tree and fixed at construction. The constructor
 * reads each value by its key with a fixed default, splits semicolon lists into string lists and
 * turns one of them into SimDealConfig rules. The tree is kept so that getSetting and getFlag can
 * read keys that have no field. getInstance returns the config held by the ProductConfigLoader
 * registered in ComponentRegistry. The three period getters choose a premium or a base value by
 * license category.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class ProductConfig {
    public static ProductConfig getInstance() {
        // Returns null while the loader holds no config, for example before a successful load.
        return ComponentRegistry.get(ProductConfigLoader.class).getConfig();
    }

    public ProductConfig(XmlTreeParser sourceConfig) {
        source = sourceConfig;
        // Every period defaults to 0 when its key is missing; a base first period of zero makes
        // hasFreePeriod false.
        premiumFirstPeriod = sourceConfig.getLongOrDefault(KEY_PREMIUM_FIRST_PERIOD, 0L);
        premiumSecondPeriod = sourceConfig.getLongOrDefault(KEY_PREMIUM_SECOND_PERIOD, 0L);
        premiumThirdPeriod = sourceConfig.getLongOrDefault(KEY_PREMIUM_THIRD_PERIOD, 0L);
        secondPeriod = sourceConfig.getLongOrDefault(KEY_SECOND_PERIOD, 0L);
        thirdPeriod = sourceConfig.getLongOrDefault(KEY_THIRD_PERIOD, 0L);
        firstPeriod = sourceConfig.getLongOrDefault(KEY_FIRST_PERIOD, 0L);

        applicationId = sourceConfig.getStringOrDefault(KEY_APPLICATION_ID, "");
        sessionTimeout = sourceConfig.getLongOrDefault(KEY_SESSION_TIMEOUT, 0L);
        dispatchInterval = sourceConfig.getLongOrDefault(KEY_DISPATCH_INTERVAL, 0L);
        analyticsType = sourceConfig.getStringOrDefault(KEY_ANALYTICS_TYPE, "GA");
        debugEnabled = sourceConfig.getBooleanOrDefault(KEY_DEBUG_ENABLED, false);
        anonymizeIp = sourceConfig.getBooleanOrDefault(KEY_ANONYMIZE_IP, false);
        // Semicolon lists default to the empty string, which splitList turns into an empty list.
        excludedLanguages = splitList(sourceConfig.getStringOrDefault(KEY_EXCLUDED_LANGUAGES, ""));
        // Defaults differ per key: the sample rate defaults to 5, and exception reporting,
        // settings display, notifications and the Google Play flag default to true; the other
        // flags default to false.
        sampleRate = sourceConfig.getLongOrDefault(KEY_SAMPLE_RATE, 5L);
        enabled = sourceConfig.getBooleanOrDefault(KEY_ENABLED, false);
        reportExceptions = sourceConfig.getBooleanOrDefault(KEY_REPORT_EXCEPTIONS, true);
        customerId = sourceConfig.getStringOrDefault(KEY_CUSTOMER_ID, "");
        // Defaults to customerId, so this line must stay after the line that reads customerId.
        secondaryId = sourceConfig.getStringOrDefault(KEY_SECONDARY_ID, customerId);
        // The rule strings are split first and then parsed as one list by SimDealConfig.
        rules = SimDealConfig.parseConfigurations(splitList(sourceConfig.getStringOrDefault(KEY_DEAL_RULES, "")));
        verboseLogging = sourceConfig.getBooleanOrDefault(KEY_VERBOSE_LOGGING, false);
        optOut = sourceConfig.getBooleanOrDefault(KEY_OPT_OUT, FALSE);
        endpoint = sourceConfig.getStringOrDefault(ENDPOINT, "");
        userAgent = sourceConfig.getStringOrDefault(USER_AGENT, "");
        // Kept as one unsplit string, unlike the lists around it.
        featureList = sourceConfig.getStringOrDefault(FEATURE_LIST, "1;3;5;6;8;9");
        autoTrack = sourceConfig.getBooleanOrDefault(AUTO_TRACK, false);
        // Blocked items use the same split as excluded languages, so blank entries are dropped.
        blockedItems = splitList(sourceConfig.getStringOrDefault(BLOCKED_ITEMS, ""));
        showSettings = sourceConfig.getBooleanOrDefault(SHOW_SETTINGS, true);
        channel = sourceConfig.getStringOrDefault(KEY_CHANNEL, "");
        trialAllowed = sourceConfig.getBooleanOrDefault(KEY_TRIAL_ALLOWED, false);
        legacyMode = sourceConfig.getBooleanOrDefault(KEY_LEGACY_MODE, false);
        notificationsEnabled = sourceConfig.getBooleanOrDefault(KEY_NOTIFICATIONS_ENABLED, true);
        betaEnabled = sourceConfig.getBooleanOrDefault(KEY_BETA_ENABLED, false);
        specialOffersAvailable = sourceConfig.getBooleanOrDefault(KEY_SPECIAL_OFFERS_AVAILABLE, false);
        isGooglePlay = sourceConfig.getBooleanOrDefault(KEY_GOOGLE_PLAY, true);
        emailActivationAvailable = sourceConfig.getBooleanOrDefault(KEY_EMAIL_ACTIVATION_AVAILABLE, false);
        supportCaseTypes = sourceConfig.getStringOrDefault(KEY_SUPPORT_CASE_TYPES, "");
    }

    /**
     * Splits on semicolons and drops any entry that StringUtils.isBlank rejects; other entries are
     * kept as split, so "a;;b" gives [a, b]. Because this method is protected and called from the
     * constructor, an override runs before any subclass field is initialized.
     */
    protected LinkedList<String> splitList(String listItems) {
        LinkedList<String> result = new LinkedList<String>();
        for (String language : listItems.split(";")) {
            if (!StringUtils.isBlank(language)) {
                result.add(language);
            }
        }

        return result;
    }

    public long getFirstPeriod(LicenseCategory licenseType) {
        // Only the PREMIUM category selects the premium period; every other category, and null,
        // gets the base value.
        return (licenseType == LicenseCategory.PREMIUM) ? premiumFirstPeriod : firstPeriod;
    }

    public long getSecondPeriod(LicenseCategory licenseType) {
        return (licenseType == LicenseCategory.PREMIUM) ? premiumSecondPeriod : secondPeriod;
    }

    public long getThirdPeriod(LicenseCategory licenseType) {
        return (licenseType == LicenseCategory.PREMIUM) ? premiumThirdPeriod : thirdPeriod;
    }

    public boolean hasFreePeriod() {
        // Looks only at the base first period, never the premium one.
        return firstPeriod != 0;
    }

    public XmlTreeParser.Node getSetting(String key) {
        // A raw node lookup for keys that have no field; what it returns for a missing key is up
        // to XmlTreeParser.
        return source.findNode(key);
    }

    public boolean getFlag(String key) {
        // Reads any boolean key on demand, and gives false when the key is absent.
        return source.getBooleanOrDefault(key, FALSE);
    }

    /**
     * Held after construction so the two lookups above can read further keys.
     */
    private XmlTreeParser source;

    /**
     * The premium and base periods are private and read only through the category getters.
     */
    private final long premiumFirstPeriod;
    private final long premiumSecondPeriod;
    private final long premiumThirdPeriod;

    private final long secondPeriod;
    private final long thirdPeriod;
    private final long firstPeriod;

    /**
     * Public final values, each fixed by the constructor from its key or its default.
     */
    public final String applicationId;
    public final long sessionTimeout;
    public final long dispatchInterval;
    public final String analyticsType;
    public final boolean debugEnabled;
    public final boolean anonymizeIp;
    public final List<String> excludedLanguages;
    public final long sampleRate;
    public final boolean enabled;
    public final boolean reportExceptions;
    public final String customerId;
    public final String secondaryId;
    /**
     * Already parsed; the raw rule strings are not kept as a field.
     */
    public final List<SimDealConfig> rules;
    public final boolean verboseLogging;
    public final boolean optOut;
    public final String endpoint;
    public final String userAgent;
    public final String featureList;
    public final boolean autoTrack;
    public final List<String> blockedItems;
    public final boolean showSettings;
    public final String channel;
    public final boolean trialAllowed;
    public final boolean legacyMode;
    public final boolean notificationsEnabled;
    public final boolean betaEnabled;
    public final boolean specialOffersAvailable;
    public final boolean isGooglePlay;
    public final boolean emailActivationAvailable;
    public final String supportCaseTypes;

    /**
     * A named false default, passed to the boolean reads for the opt-out key and for getFlag.
     */
    private static final boolean FALSE = false;
    /**
     * Keys are matched as written in the XML; most are opaque identifiers and a few are readable
     * names.
     */
    private static final String KEY_DISPATCH_INTERVAL = "9bfb54e4-2ebb-4b6c-a085-f9082e9a761b";
    private static final String KEY_SPECIAL_OFFERS_AVAILABLE = "SPECIAL_OFFERS_AVAILABLE";
    private static final String KEY_GOOGLE_PLAY = "GOOGLE_PLAY";
    private static final String KEY_EMAIL_ACTIVATION_AVAILABLE = "EMAIL_ACTIVATION_AVAILABLE";
    private static final String KEY_SUPPORT_CASE_TYPES = "SUPPORT_CASE_TYPES";
    private static final String KEY_SESSION_TIMEOUT = "300a5e07-d95d-4d34-8640-f9de80575b63";
    private static final String KEY_APPLICATION_ID = "d3a8eaad-a8d9-423d-81ae-f6a01deba218";
    private static final String KEY_SECOND_PERIOD = "ecea2f5f-542d-415c-b2c1-39425749f3c1";
    private static final String KEY_THIRD_PERIOD = "6e0f59fd-3e33-4993-a35f-cf12cb0955e5";
    private static final String KEY_FIRST_PERIOD = "80eb1a60-cd26-471c-bbaa-e59fe532c108";

    private static final String KEY_PREMIUM_FIRST_PERIOD = "118b1777-f6ed-4f24-a8c1-c496f9ec2cac";
    private static final String KEY_PREMIUM_SECOND_PERIOD = "1b63a0af-f4bf-47a6-b32f-d6aef4b86844";
    private static final String KEY_PREMIUM_THIRD_PERIOD = "29ef5cad-d7f9-46dc-98ca-599e96ea9a19";
    private static final String KEY_ANALYTICS_TYPE = "6bdd8273-3c48-4f73-aabc-82ab7990a677";
    private static final String KEY_DEBUG_ENABLED = "4afd0a91-7d6d-43de-92af-a8d179a9b0fd";
    private static final String KEY_ANONYMIZE_IP = "0dc8240e-2372-446a-8ef9-97c76570c7ca";
    private static final String KEY_EXCLUDED_LANGUAGES = "cc372503-ac78-4ec6-af6b-53687c0eee2d";
    private static final String KEY_SAMPLE_RATE = "dc50a759-715f-4ca7-a85f-f158f361a7e2";
    private static final String KEY_ENABLED = "2c4de269-9a6e-4c6e-8b7c-ba4b6c1992a9";
    private static final String KEY_REPORT_EXCEPTIONS = "0de5db22-01bf-462c-a633-1b7381a3df29";
    private static final String KEY_CUSTOMER_ID = "b0086d4d-1a24-4b17-8ec9-32877c9796dd";
    private static final String KEY_SECONDARY_ID = "0b356a29-f325-40c3-8670-6de077fddb70";
    private static final String KEY_DEAL_RULES = "cae49144-8304-4d82-9b43-7f10d62e760a";
    private static final String KEY_VERBOSE_LOGGING = "1211531a-d78e-40b0-af2f-58384197b74a";
    private static final String KEY_OPT_OUT = "97dc5fbe-c860-4395-a2f2-5ad0a8d74404";
    private static final String ENDPOINT = "bce1c4e2-7f69-4b51-b67a-f4333490ba9b";
    private static final String USER_AGENT = "fc0e1e6a-3f81-4802-8b04-72a56f14317e";
    private static final String FEATURE_LIST = "33b79203-9917-4054-b81e-cb5b22d9aebe";
    private static final String AUTO_TRACK = "1ab5b8b4-e715-4d70-a9f1-b913f96c1da4";
    private static final String BLOCKED_ITEMS = "f12c51d4-5b8c-4be9-bfac-74e114c89ab6";
    private static final String SHOW_SETTINGS = "a7691f0a-6554-4e72-9334-6ad4d74b75fb";
    private static final String KEY_TRIAL_ALLOWED = "2f18ac4f-3dc7-4a2b-843f-b25140a5fb93";
    private static final String KEY_CHANNEL = "7ac51bd0-af50-424a-8257-169bf1666f07";
    private static final String KEY_LEGACY_MODE = "7c2ebf6d-a7cc-47f0-ac78-50e5529a18ae";
    private static final String KEY_NOTIFICATIONS_ENABLED = "feed0277-ee52-4521-aaf0-31438518de2f";
    private static final String KEY_BETA_ENABLED = "b76aee97-411e-418a-b76e-39d6f23b2b4a";
}
