package unnamed;

import com.quanorix.commoncore.common.entities.OfferNotificationState;

/**
 * Base of the setting key classes and holder of the application's own keys. Subclasses define
 * their keys with the factories below; SettingsManager.registerSettingKeyClass lets the export and
 * import find them. Configuration keys (the option, flagged, named and shared ones) are exported
 * and imported; application keys hold internal state.
 */
public class PrefKeys {

    public static final SettingKey<String> LANGUAGE = newNamedKey("LANGUAGE", String.class, "");
    public static final SettingKey<String> SELECTED_LANGUAGE = newKey("SELECTED_LANGUAGE", String.class, "");
    public static final SettingKey<String> SELECTED_COUNTRY = newKey("SELECTED_COUNTRY", String.class, "");
    public static final SettingKey<String> COUNTRY = newKey("COUNTRY", String.class, "");
    public static final SettingKey<Integer> SCHEMA_VERSION = newKey("SCHEMA_VERSION", Integer.class, 0);
    public static final SettingKey<Boolean> FEATURE_ENABLED = newKey("FEATURE_ENABLED", Boolean.class, true);
    public static final SettingKey<Boolean> PERMANENT_ICON = newNamedKey("PERMANENT_ICON", Boolean.class, true);
    public static final SettingKey<Boolean> notificationsSetting = newNamedKey("NOTIFICATIONS_ENABLED", Boolean.class, true);
    public static final SettingKey<Boolean> receiveOffersSetting = newNamedKey("RECEIVE_OFFERS", Boolean.class, true);
    public static final SettingKey<Integer> firstDayOfWeek = newNamedKey("FIRST_DAY_OF_WEEK", Integer.class, -1);

    public static final SettingKey<Long> INSTALL_TIME = newKey("INSTALL_TIME", Long.class, 0L);
    public static final SettingKey<Long> installTime = INSTALL_TIME;
    public static final SettingKey<Long> LAST_VISIT_TIME = newKey("LAST_VISIT_TIME", Long.class, 0L);
    public static final SettingKey<Long> LAST_FINISH_TIME = newKey("LAST_FINISH_TIME", Long.class, 0L);
    public static final SettingKey<Integer> LAST_VERSION_CODE = newKey("LAST_VERSION_CODE", Integer.class, 0);
    public static final SettingKey<String> FIRST_INSTALLED_VERSION = newKey("FIRST_INSTALLED_VERSION", String.class, "");
    public static final SettingKey<String> lastNotifiedVersion = newKey("LAST_NOTIFIED_VERSION", String.class, "");
    public static final SettingKey<Integer> LAST_DAY_OF_MONTH = newKey("LAST_DAY_OF_MONTH", Integer.class, 0);
    public static final SettingKey<Integer> LAST_MONTH = newKey("LAST_MONTH", Integer.class, 0);
    public static final SettingKey<String> LAST_EXCEPTION_MESSAGE = newKey("LAST_EXCEPTION_MESSAGE", String.class, "");

    public static final SettingKey<Long> LAST_UPDATE_TIME = newKey("LAST_UPDATE_TIME", Long.class, 0L);
    public static final SettingKey<Integer> UPDATE_MODULES_FAILED_COUNTER = newKey("UPDATE_MODULES_FAILED_COUNTER", Integer.class, 0);
    public static final SettingKey<Integer> UPDATE_SERVER_TYPE = newKey("UPDATE_SERVER_TYPE", Integer.class, 0);
    public static final SettingKey<Integer> CUSTOMIZATION_VERSION = newKey("CUSTOMIZATION_VERSION", Integer.class, 0);
    public static final SettingKey<String> configHashKey = newKey("CONFIG_HASH", String.class, "");
    public static final SettingKey<Boolean> REMOTE_CONFIG_ENABLED = newKey("REMOTE_CONFIG_ENABLED", Boolean.class, false);
    public static final SettingKey<String> CHARON_CONFIG = newKey("CHARON_CONFIG", String.class, "");
    public static final SettingKey<Long> CHARON_CONFIG_TIME = newKey("CHARON_CONFIG_TIME", Long.class, 0L);
    public static final SettingKey<String> CAMPAIGN = newKey("CAMPAIGN", String.class, "");
    public static final SettingKey<String> CAMPAIGN_DATA = newKey("CAMPAIGN_DATA", String.class, "");

    public static final SettingKey<String> USER_PASSWORD_HASH = newKey("USER_PASSWORD_HASH", String.class, "");
    public static final SettingKey<String> ADMIN_PASSWORD_HASH = newKey("ADMIN_PASSWORD_HASH", String.class, "");
    public static final SettingKey<Integer> LOCK_STATE = newKey("LOCK_STATE", Integer.class, 0);
    public static final SettingKey<Integer> BROWSER_STATE = newKey("BROWSER_STATE", Integer.class, 0);
    public static final SettingKey<Integer> PRESCRIPTION_STATE = newKey("PRESCRIPTION_STATE", Integer.class, 0);
    public static final SettingKey<Integer> RATING_STATE = newKey("RATING_STATE", Integer.class, 0);
    public static final SettingKey<Long> RATING_TIME = newKey("RATING_TIME", Long.class, 0L);

    public static final SettingKey<Boolean> PERMISSION_NOTIFICATIONS_ENABLED = newNamedKey("PERMISSION_NOTIFICATIONS_ENABLED", Boolean.class, true);
    public static final SettingKey<Boolean> ACCESSIBILITY_PERMISSION_NOTIFICATION = newKey("ACCESSIBILITY_PERMISSION_NOTIFICATION", Boolean.class, true);
    public static final SettingKey<Boolean> CONTACTS_PERMISSION_NOTIFICATION = newKey("CONTACTS_PERMISSION_NOTIFICATION", Boolean.class, true);
    public static final SettingKey<Boolean> LOCATION_PERMISSION_NOTIFICATION = newKey("LOCATION_PERMISSION_NOTIFICATION", Boolean.class, true);
    public static final SettingKey<Boolean> PHONE_PERMISSION_NOTIFICATION = newKey("PHONE_PERMISSION_NOTIFICATION", Boolean.class, true);
    public static final SettingKey<Boolean> SMS_PERMISSION_NOTIFICATION = newKey("SMS_PERMISSION_NOTIFICATION", Boolean.class, true);
    public static final SettingKey<Boolean> STORAGE_PERMISSION_NOTIFICATION = newKey("STORAGE_PERMISSION_NOTIFICATION", Boolean.class, true);
    public static final SettingKey<ValueItem> REMEMBERED_PERMISSIONS = newKey("REMEMBERED_PERMISSIONS", ValueItem.class, null);
    public static final SettingKey<ValueItem> OBSOLETE_KEY = newKey("OBSOLETE_LIST", ValueItem.class, null);

    public static final SettingKey<String> SEAT_ID = newKey("SEAT_ID", String.class, "");
    public static final SettingKey<String> seatId = SEAT_ID;
    public static final SettingKey<String> seatName = newKey("SEAT_NAME", String.class, "");
    public static final SettingKey<String> USER_NAME = newKey("USER_NAME", String.class, "");
    public static final SettingKey<String> FINGERPRINT = newKey("FINGERPRINT", String.class, "");
    public static final SettingKey<String> LINKED_ACCOUNT = newKey("LINKED_ACCOUNT", String.class, "");
    public static final SettingKey<String> ACTIVATION_EMAIL = newKey("ACTIVATION_EMAIL", String.class, "");
    public static final SettingKey<String> REGISTRATION_INFO = newKey("REGISTRATION_INFO", String.class, "");
    public static final SettingKey<String> REGISTRATION_CODE = newKey("REGISTRATION_CODE", String.class, "");
    public static final SettingKey<Boolean> activationFinishedSetting = newKey("ACTIVATION_FINISHED", Boolean.class, false);

    public static final SettingKey<String> LEGACY_LICENSE = newKey("LEGACY_LICENSE", String.class, "");
    public static final SettingKey<String> LAST_LICENSE_KEY = newKey("LAST_LICENSE_KEY", String.class, "");
    public static final SettingKey<Long> LAST_EXPIRATION_DATE = newKey("LAST_EXPIRATION_DATE", Long.class, 0L);
    public static final SettingKey<Boolean> ALREADY_PREMIUM_USER = newKey("ALREADY_PREMIUM_USER", Boolean.class, false);
    public static final SettingKey<Boolean> PREMIUM_REMOVAL_PENDING = newKey("PREMIUM_REMOVAL_PENDING", Boolean.class, false);
    public static final SettingKey<Boolean> FORCE_LICENSE_EXPIRATION = newKey("FORCE_LICENSE_EXPIRATION", Boolean.class, false);
    public static final SettingKey<Boolean> DEBUG_LICENSE_OVERRIDE = newKey("DEBUG_LICENSE_OVERRIDE", Boolean.class, false);
    public static final SettingKey<Long> trialDurationKey = newKey("TRIAL_DURATION", Long.class, 0L);

    public static final SettingKey<Price> PRODUCTS_PRICE_LIST = newKey("PRODUCTS_PRICE_LIST", Price.class, null);
    public static final SettingKey<Long> PURCHASE_TIME_KEY = newKey("PURCHASE_TIME", Long.class, 0L);
    public static final SettingKey<Boolean> purchaseDoneKey = newKey("PURCHASE_DONE", Boolean.class, false);
    public static final SettingKey<Boolean> purchaseRequiredKey = newKey("PURCHASE_REQUIRED", Boolean.class, false);
    public static final SettingKey<Boolean> MARKET_ACTIVATION_FAILED = newKey("MARKET_ACTIVATION_FAILED", Boolean.class, false);
    public static final SettingKey<Boolean> FAILED_PURCHASE_RECOVERED = newKey("FAILED_PURCHASE_RECOVERED", Boolean.class, false);

    public static final SettingKey<Boolean> SPECIAL_OFFER_ENABLED = newKey("SPECIAL_OFFER_ENABLED", Boolean.class, true);
    public static final SettingKey<Long> SPECIAL_OFFER_INTERVAL = newKey("SPECIAL_OFFER_INTERVAL", Long.class, 0L);
    public static final SettingKey<Boolean> OFFER_CHECK_ENABLED = newKey("OFFER_CHECK_ENABLED", Boolean.class, false);
    public static final SettingKey<Boolean> OFFER_NOTIFICATION_ENABLED = newKey("OFFER_NOTIFICATION_ENABLED", Boolean.class, true);
    public static final SettingKey<OfferNotificationState> OFFER_NOTIFICATION_STATE = newKey("OFFER_NOTIFICATION_STATE", OfferNotificationState.class, OfferNotificationState.NONE);
    public static final SettingKey<Long> LAST_OFFER_NOTIFICATION_TIME = newKey("LAST_OFFER_NOTIFICATION_TIME", Long.class, 0L);
    public static final SettingKey<Integer> LAST_OFFER_NOTIFICATION_DISCOUNT = newKey("LAST_OFFER_NOTIFICATION_DISCOUNT", Integer.class, 0);
    public static final SettingKey<String> LAST_REPORTED_OFFER = newKey("LAST_REPORTED_OFFER", String.class, "");

    protected PrefKeys() {
    }

    /**
     * Application key: internal state, not exported.
     */
    protected static <T> SettingKey<T> newKey(String key, Class<T> valueType, T defaultValue) {
        return new SettingKey<T>(key, valueType, defaultValue, SettingType.APPLICATION_SETTING);
    }

    protected static <T> SettingKey<T> define(String key, Class<T> valueType, T defaultValue) {
        return newKey(key, valueType, defaultValue);
    }

    protected static <T> SettingKey<T> defineKey(String key, Class<T> valueType, T defaultValue) {
        return newKey(key, valueType, defaultValue);
    }

    protected static <T> SettingKey<T> createSetting(String key, Class<T> valueType, T defaultValue) {
        return newKey(key, valueType, defaultValue);
    }

    protected static <T> SettingKey<T> defineSetting(String key, Class<T> valueType, T defaultValue) {
        return newKey(key, valueType, defaultValue);
    }

    /**
     * Configuration key: an option that is exported and imported with the settings.
     */
    protected static <T> SettingKey<T> newNamedKey(String key, Class<T> valueType, T defaultValue) {
        return new SettingKey<T>(key, valueType, defaultValue, SettingType.CONFIGURATION_SETTING);
    }

    protected static <T> SettingKey<T> newSharedKey(String key, Class<T> valueType, T defaultValue) {
        return newNamedKey(key, valueType, defaultValue);
    }

    protected static <T> SettingKey<T> defineOptionSetting(String key, Class<T> valueType, T defaultValue) {
        return newNamedKey(key, valueType, defaultValue);
    }

    protected static <T> SettingKey<T> createFlaggedSetting(String key, Class<T> valueType, T defaultValue) {
        return newNamedKey(key, valueType, defaultValue);
    }

    /**
     * Configuration key that only the given access right may change.
     */
    protected static <T> SettingKey<T> createFlaggedSetting(String key, Class<T> valueType, T defaultValue, AccessRight accessRight) {
        return new SettingKey<T>(key, valueType, defaultValue, accessRight, SettingType.CONFIGURATION_SETTING);
    }

    protected static <T> SettingKey<T> defineRestrictedKey(String key, Class<T> valueType, T defaultValue, AccessRight accessRight) {
        return createFlaggedSetting(key, valueType, defaultValue, accessRight);
    }

    protected static <T> SettingKey<T> createSetting(String key, Class<T> valueType, T defaultValue, AccessRight accessRight) {
        return createFlaggedSetting(key, valueType, defaultValue, accessRight);
    }

    protected static <T> SettingKey<T> createInternalSetting(String key, Class<T> valueType, T defaultValue) {
        return newKey(key, valueType, defaultValue);
    }

    /**
     * Application key that only the given access right may change.
     */
    protected static <T> SettingKey<T> createInternalSetting(String key, Class<T> valueType, T defaultValue, AccessRight accessRight) {
        return new SettingKey<T>(key, valueType, defaultValue, accessRight, SettingType.APPLICATION_SETTING);
    }
}
