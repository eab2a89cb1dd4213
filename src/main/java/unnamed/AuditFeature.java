/*
 * Binds each audit check to one FeatureModule instance, created once when the enum is initialised.
 * getHandler returns that same instance to every caller, so any state a module keeps is shared by
 * everyone who uses the constant.
 */
package unnamed;

public enum AuditFeature {
    WIFI_CONNECTION(new ProfileModule()),
    GPS(new NetworkStateModule()),
    LOCATION_SERVICES(new NetworkTypeModule()),
    MEMORY(new MemoryModule()),
    DATA_ROAMING(new SettingsWatchModule()),
    CELLULAR_ROAMING(new ServiceTaskModule()),
    UNKNOWN_SOURCES(new DataWatchModule()),
    DEBUG_MODE(new SyncWatchModule()),
    NFC(new StorageModule()),
    ENCRYPTION(new LegacyApiModule()),
    DEVICE_IS_ROOTED(new AccountStateModule());

    private FeatureModule featureHandler;

    AuditFeature(FeatureModule featureHandler) {
        this.featureHandler = featureHandler;
    }

    public FeatureModule getHandler() {
        return featureHandler;
    }
}
