/*
 * Declares the anti-theft setting keys, each with its stored name, value type and default, so
 * other code reads and writes settings through these shared constants. The first group is created
 * with defineOptionSetting and defineSetting, and the next with newKey and newSharedKey. The
 * remaining fields are extra names for keys that already exist. They hold the same SettingKey
 * instances, so reading or writing through an alias touches the same stored value.
 */
package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

/**
 * Anti-theft settings.
 *
 */

@SettingsCategoryIdentifier(SettingsCategories.ANTITHEFT)
public class AntitheftSettings extends PrefKeys {
    /**
     * Defaults to ContactDetails.NO_OP, not null, when no contact details have been stored.
     */
    public static final SettingKey<ContactDetails> contactDetailsSetting = defineOptionSetting("ANTITHEFT_CONTACT_DETAILS", ContactDetails.class, ContactDetails.NO_OP);

    public static final SettingKey<Boolean> simRemovedNotificationsSetting = defineOptionSetting("ANTITHEFT_SIM_CARD_REMOVED_NOTIFICATIONS_ENABLED", Boolean.class, false);

    /**
     * The three boolean SMS command keys all default to false.
     */
    public static final SettingKey<Boolean> smsCommandsModuleSetting = defineOptionSetting("EMS_SMS_COMMANDS_MODULE_IS_ACTIVE", Boolean.class, false);

    public static final SettingKey<Boolean> smsCommandsMasterPasswordSetting = defineOptionSetting("ANTITHEFT_SMS_COMMANDS_USE_MASTER_PASSWORD", Boolean.class, false);

    public static final SettingKey<String> smsCommandsPasswordSetting = defineOptionSetting("ANTITHEFT_SMS_COMMANDS_PASSWORD", String.class, "");

    public static final SettingKey<Boolean> smsCommandsPageDisplayedSetting = defineOptionSetting("ANTITHEFT_SMS_COMMANDS_PAGE_DISPLAYED", Boolean.class, false);

    /**
     * The device state and its reason default to NORMAL and NONE.
     */
    public static final SettingKey<DeviceStatusCode> seatStateSetting = defineSetting("ANTITHEFT_SEAT_STATE", DeviceStatusCode.class, DeviceStatusCode.NORMAL);

    public static final SettingKey<LockReason> seatStateReasonSetting = defineSetting("ANTITHEFT_SEAT_STATE_REASON", LockReason.class, LockReason.NONE);

    public static final SettingKey<Boolean> regularMonitorEnabledSetting = defineOptionSetting("ANTITHEFT_REGULAR_MONITOR_ENABLED", Boolean.class, false);

    public static final SettingKey<Integer> snapshotIntervalSetting = defineOptionSetting("ANTITHEFT_SNAPSHOT_INTERVAL", Integer.class, 600000);

    public static final SettingKey<Boolean> lastSignalFlareEnabledSetting = defineSetting("ANTITHEFT_LAST_SIGNAL_FLARE_ENABLED", Boolean.class, false);

    /**
     * These proactive protection keys are also reachable under the PROACTIVE_PROTECTION_ names
     * below. Defaults: lock password on, 2 failed attempts, correction time 15, SIM guard on,
     * photos to gallery off.
     */
    public static final SettingKey<Boolean> protectiveLockPasswordSetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_ON_LOCK_PASSWORD", Boolean.class, true);

    public static final SettingKey<Integer> protectiveLockFailAttemptsSetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_LOCK_FAIL_ATTEMPTS", Integer.class, 2);

    public static final SettingKey<Integer> protectiveCorrectionTimeSetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_CORRECTION_TIME", Integer.class, 15);

    public static final SettingKey<Boolean> protectiveSimGuardSetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_ON_SIM_GUARD", Boolean.class, true);

    public static final SettingKey<Boolean> protectivePhotosToGallerySetting = defineSetting("ANTITHEFT_PROACTIVE_PROTECTION_PHOTOS_TO_GALLERY", Boolean.class, false);

    /**
     * Portal association and portal activity are two separate flags, both false by default;
     * legacyPortalSetting holds the older single switch.
     */
    public static final SettingKey<Boolean> portalAssociatedSetting = defineOptionSetting("ANTITHEFT_PORTAL_IS_ASSOCIATED", Boolean.class, false);

    public static final SettingKey<Boolean> portalActiveSetting = defineOptionSetting("ANTITHEFT_PORTAL_IS_ACTIVE", Boolean.class, false);

    /**
     * The five optimization keys all default to true.
     */
    public static final SettingKey<Boolean> locationServicesOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_LOCATION_SERVICES_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> gpsSatellitesOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_GPS_SATELLITES_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> screenLockOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_SCREEN_LOCK_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> mobileDataOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_MOBILE_DATA_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> playServicesOptimizationSetting = defineSetting("ANTITHEFT_OPTIMIZATION_GOOGLE_PLAY_SERVICES_ENABLED", Boolean.class, true);

    public static final SettingKey<Boolean> fingerprintEnabledSetting = defineOptionSetting("ANTITHEFT_SETTINGS_FINGEPRINT_ENABLED", Boolean.class, true);

    /**
     * ACTIVE and SIM_MATCHING_ACTIVE come from newSharedKey, while the keys below mostly come from
     * newKey.
     */
    public static final SettingKey<Boolean> ACTIVE = newSharedKey("ANTITHEFT_ACTIVE", Boolean.class, false);
    public static final SettingKey<Boolean> SIM_MATCHING_ACTIVE = newSharedKey("ANTITHEFT_ACTIVE_SIM_MATCHING", Boolean.class, false);
	public static final SettingKey<String> WIPE_CALLER = newKey("ANTITHEFT_WIPE_CALLER", String.class, "");
	public static final SettingKey<Integer> WIPE_STATE = newKey("ANTITHEFT_WIPE_STATE", Integer.class, 0);
	/**
	 * Both trusted lists default to null, so readers have to handle an unset list before using it.
	 */
	public static final SettingKey<TrustedSim> TRUSTED_SIM_LIST = newKey("ANTITHEFT_TRUSTED_SIM_LIST", TrustedSim.class, null);
	public static final SettingKey<TrustedContact> TRUSTED_CONTACT_LIST = newSharedKey("ANTITHEFT_TRUSTED_CONTACT_LIST", TrustedContact.class, null);
	public static final SettingKey<String> SMS_LOCK_SENDER = newKey("ANTITHEFT_SMS_LOCK_SENDER", String.class, "");
	/**
	 * Holds a Long with default 0 and is paired with SMS_LOCK_SENDER through the aliases below.
	 */
	public static final SettingKey<Long> SMS_LOCK_TIME = newKey("ANTIVIRUS_SMS_LOCK_TIME", Long.class, 0L);
	public static final SettingKey<Boolean> WIPE_REWRITE_STORAGE_AFTER_WIPE = newKey("ANTITHEFT_WIPE_REWRITE_STORAGE_AFTER_WIPE", Boolean.class, true);
	public static final SettingKey<Boolean> WIPE_PERFORM_FACTORY_RESET_AFTER_WIPE = newKey("ANTITHEFT_WIPE_PERFORM_FACTORY_RESET_AFTER_WIPE", Boolean.class, false);
	public static final SettingKey<CompanyInfo> COMPANY_INFO = newSharedKey("ANTITHEFT_COMPANY_INFO", CompanyInfo.class, CompanyInfo.DEFAULT);
	public static final SettingKey<Boolean> WIZARD_FULL_COMPLETED = newKey("ANTITHEFT_WIZARD_FULL_COMPLETED", Boolean.class, false);
	/**
	 * The same stored keys as the proactive protection group above.
	 */
	public static final SettingKey<Boolean> PROACTIVE_PROTECTION_ON_LOCK_PASSWORD = protectiveLockPasswordSetting;
	/**
	 * Aliases must come after their targets. Static fields initialize in textual order, and these
	 * initializers copy references that have already been set above.
	 */
	public static final SettingKey<Integer> PROACTIVE_PROTECTION_LOCK_FAIL_ATTEMPTS = protectiveLockFailAttemptsSetting;
	public static final SettingKey<Integer> PROACTIVE_PROTECTION_CORRECTION_TIME = protectiveCorrectionTimeSetting;
	public static final SettingKey<Boolean> PROACTIVE_PROTECTION_ON_SIM_GUARD = protectiveSimGuardSetting;
	public static final SettingKey<Boolean> PROACTIVE_PROTECTION_PHOTOS_TO_GALLERY = protectivePhotosToGallerySetting;

	/**
	 * The same settings as above under the names their readers and writers use.
	 */
	public static final SettingKey<String> wipeCallerNumberSetting = WIPE_CALLER;
	/**
	 * simMatchingSetting is the shared SIM_MATCHING_ACTIVE key, not a separate stored flag.
	 */
	public static final SettingKey<Boolean> simMatchingSetting = SIM_MATCHING_ACTIVE;
	public static final SettingKey<TrustedSim> trustedSimsSetting = TRUSTED_SIM_LIST;
	public static final SettingKey<TrustedContact> trustedContactsSetting = TRUSTED_CONTACT_LIST;
	/**
	 * Contacts and friends share one stored list, so writing through either name changes what the
	 * other reads.
	 */
	public static final SettingKey<TrustedContact> trustedFriendsSetting = TRUSTED_CONTACT_LIST;
	/** The sender and time of the last SMS command that locked the device or started the siren. */
	public static final SettingKey<String> lastCommandSetting = SMS_LOCK_SENDER;
	public static final SettingKey<Long> lastCommandTimeSetting = SMS_LOCK_TIME;
	/**
	 * SMS_LOCK_SENDER is reachable under four names here (its own, lastCommandSetting,
	 * LOCK_MESSAGE_SENDER and remoteLockSenderKey), and SMS_LOCK_TIME under three.
	 */
	public static final SettingKey<String> LOCK_MESSAGE_SENDER = SMS_LOCK_SENDER;
	public static final SettingKey<String> remoteLockSenderKey = SMS_LOCK_SENDER;
	public static final SettingKey<Long> remoteLockTimeKey = SMS_LOCK_TIME;
	/**
	 * These three give anti-theft names to keys defined outside this class: two from SettingKeys,
	 * plus USER_NAME.
	 */
	public static final SettingKey<String> smsLockMessageSetting = SettingKeys.LOCK_MESSAGE;
	public static final SettingKey<String> userNameSetting = USER_NAME;
	public static final SettingKey<String> lastRequestHashSetting = SettingKeys.SEAT_DATA_REQUEST_HASH;
	/** The portal switch of old versions, read once by AntitheftSettingsMigration. */
	public static final SettingKey<Boolean> legacyPortalSetting = newKey("ANTITHEFT_PORTAL_ENABLED", Boolean.class, false);
}
