/*
 * Adds six feature flags to ProductConfig, read from the same parsed XML once at construction;
 * each flag is false when its key is absent.
 */
package unnamed;

public class ExtendedProductConfig extends ProductConfig {
    public static ExtendedProductConfig getInstance2() {
        // Throws ClassCastException when the loader was asked to build a plain ProductConfig
        // instead of this class.
        return (ExtendedProductConfig) ProductConfig.getInstance();
    }

    public ExtendedProductConfig(XmlTreeParser sourceConfig) {
        // The base constructor runs first and reads all shared settings before these flags are
        // read.
        super(sourceConfig);
        offlineMode = sourceConfig.getBooleanOrDefault(KEY_OFFLINE_MODE, false);
        logEnabled = sourceConfig.getBooleanOrDefault(KEY_LOG_ENABLED, false);
        syncEnabled = sourceConfig.getBooleanOrDefault(KEY_SYNC_ENABLED, false);
        cacheEnabled = sourceConfig.getBooleanOrDefault(KEY_CACHE_ENABLED, false);
        adsEnabled = sourceConfig.getBooleanOrDefault(KEY_ADS_ENABLED, false);
        purchaseEnabled = sourceConfig.getBooleanOrDefault(KEY_PURCHASE_ENABLED, false);
    }

    /**
     * The flags are public and final, so they never change after loading.
     */
    public final boolean offlineMode;
    public final boolean logEnabled;
    public final boolean syncEnabled;
    public final boolean cacheEnabled;
    public final boolean adsEnabled;
    public final boolean purchaseEnabled;

    private static final String KEY_OFFLINE_MODE = "ebab9e1b-7669-47c7-8ff4-c17e00ef3928";
    private static final String KEY_LOG_ENABLED = "b4f37fc3-3322-4065-ba21-3974d31dad0d";
    private static final String KEY_SYNC_ENABLED = "29ddc90a-f168-4373-abb7-d71d7d485b79";
    private static final String KEY_CACHE_ENABLED = "7c3760d7-a4eb-45d0-a35e-124341788f5c";
    private static final String KEY_ADS_ENABLED = "51609bdf-8191-4f15-b289-8d1a6a068368";
    private static final String KEY_PURCHASE_ENABLED = "1fac94d5-79ff-44d6-bc15-a7466ced2ba0";
}
