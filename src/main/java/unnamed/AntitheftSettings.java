package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

/**
 * Anti-theft settings.
 *
 */

@SettingsCategoryIdentifier(SettingsCategories.SETTINGS)
public class AntitheftSettings extends PrefKeys {
    /**
     * Each constant pairs a key string with a value type and a default that applies until a value
     * is stored. Key strings are used exactly as spelled, including "FINGEPRINT" below; altering
     * one addresses a different setting.
     */
    public static final SettingKey<ContactDetails> contactDetailsSetting = defineOptionSetting("ANTITHEFT_CONTACT_DETAILS", ContactDetails.class, ContactDetails.NO_OP);

    public static final SettingKey<Boolean> simRemovedNotificationsSetting = defineOptionSetting("ANTITHEFT_SIM_CARD_REMOVED_NOTIFICATIONS_ENABLED", Boolean.class, false);

    public static final SettingKey<Boolean> smsCommandsModuleSetting = defineOptionSetting("EMS_SMS_COMMANDS_MODULE_IS_ACTIVE", Boolean.class, false);

    public static final SettingKey<Boolean> smsCommandsMasterPasswordSetting = defineOptionSetting("ANTITHEFT_SMS_COMMANDS_USE_MASTER_PASSWORD", Boolean.class, false);

    public static final SettingKey<String> smsCommandsPasswordSetting = defineOptionSetting("ANTITHEFT_SMS_COMMANDS_PASSWORD", String.class, "");

    public static final SettingKey<Boolean> smsCommandsPageDisplayedSetting = defineOptionSetting("ANTITHEFT_SMS_COMMANDS_PAGE_DISPLAYED", Boolean.class, false);

    /**
     * The seat state and its reason are defined with defineSetting, unlike the option settings.
     * Their defaults pair NORMAL with NONE.
     */
    public static final SettingKey<DeviceStatusCode> seatStateSetting = defineSetting("ANTITHEFT_SEAT_STATE", DeviceStatusCode.class, DeviceStatusCode.NORMAL);

    public static final SettingKey<LockReason> seatStateReasonSetting = defineSetting("ANTITHEFT_SEAT_STATE_REASON", LockReason.class, LockReason.NONE);

    public static final SettingKey<Boolean> regularMonitorEnabledSetting = defineOptionSetting("ANTITHEFT_REGULAR_MONITOR_ENABLED", Boolean.class, false);

    public static final SettingKey<Integer> snapshotIntervalSetting = defineOptionSetting("ANTITHEFT_SNAPSHOT_INTERVAL", Integer.class, 600000);

    public static final SettingKey<Boolean> lastSignalFlareEnabledSetting = defineSetting("ANTITHEFT_LAST_SIGNAL_FLARE_ENABLED", Boolean.class, false);

    /**
     * The proactive protection group: the lock-password and SIM-guard checks default to on, and
     * saving photos to the gallery defaults to off.
     */
    public static final SettingKey<Boolean> protectiveLockPasswordSetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_ON_LOCK_PASSWORD", Boolean.class, true);

    /**
     * Defaults are 2 fail attempts and a correction time of 15.
     */
    public static final SettingKey<Integer> protectiveLockFailAttemptsSetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_LOCK_FAIL_ATTEMPTS", Integer.class, 2);

    public static final SettingKey<Integer> protectiveCorrectionTimeSetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_CORRECTION_TIME", Integer.class, 15);

    public static final SettingKey<Boolean> protectiveSimGuardSetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_ON_SIM_GUARD", Boolean.class, true);

    public static final SettingKey<Boolean> protectivePhotosToGallerySetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_PHOTOS_TO_GALLERY", Boolean.class, false);

    public static final SettingKey<Boolean> portalAssociatedSetting = defineOptionSetting("ANTITHEFT_PORTAL_IS_ASSOCIATED", Boolean.class, false);

    public static final SettingKey<Boolean> portalActiveSetting = defineOptionSetting("ANTITHEFT_PORTAL_IS_ACTIVE", Boolean.class, false);

    /**
     * Every optimization check below defaults to enabled.
     */
    public static final SettingKey<Boolean> locationServicesOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_LOCATION_SERVICES_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> gpsSatellitesOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_GPS_SATELLITES_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> screenLockOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_SCREEN_LOCK_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> mobileDataOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_MOBILE_DATA_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> playServicesOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_GOOGLE_PLAY_SERVICES_ENABLED", Boolean.class, true);

    /**
     * The key string is spelled "FINGEPRINT" and is used exactly as written.
     */
    public static final SettingKey<Boolean> fingerprintEnabledSetting = defineOptionSetting("ANTITHEFT_SETTINGS_FINGEPRINT_ENABLED", Boolean.class, true);
}
