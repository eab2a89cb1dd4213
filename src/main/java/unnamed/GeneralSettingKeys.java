package unnamed;

public class GeneralSettingKeys extends StatusEvents {

    /** The product status, {@link StatusEvents#STATUS}. */
    public static final DefaultKey<ProductStatus> productStatus = STATUS;

    /**
     * Consolidated key names.
     */
    public interface GeneralSettingNames extends StatusEvents.EventNames {
        /**
         * Several handlers use this name directly: two in AntiTheftStateHandler and
         * OptimizationManager.onPolicyChanged, so one change reaches all of them.
         */
        public static final String SMS_COMMANDS_ENABLED_KEY = "${1149}";
        public static final String MOBILE_DATA_ENABLED_KEY = "${1150}";
        public static final String PLAY_SERVICES_ENABLED_KEY = "${1151}";
        /**
         * The device state is carried as a plain Integer.
         */
        public static final String DEVICE_STATE_KEY = "${1152}";
        public static final String SCREEN_LOCK_ENABLED_KEY = "${1153}";
        /**
         * SIM Guard state events carry a LockReason.
         */
        public static final String SIM_GUARD_STATE_KEY = "${1154}";
        public static final String LOCATION_ENABLED_KEY = "${1155}";
        public static final String GPS_ENABLED_KEY = "${1156}";
    }

    /**
     * Boolean setting, false by default.
     */
    public static final DefaultKey<Boolean> smsCommandsEnabled = reverseKey(GeneralSettingNames.SMS_COMMANDS_ENABLED_KEY, Boolean.class, false);

    /**
     * Keys built without a value type carry only a NoData. AntiTheftStatusManager subscribes to
     * mobileDataEnabledKey.
     */
    public static final EventKey<NoData> mobileDataEnabledKey = forwardKey(GeneralSettingNames.MOBILE_DATA_ENABLED_KEY);

    public static final EventKey<NoData> playServicesEnabledKey = forwardKey(GeneralSettingNames.PLAY_SERVICES_ENABLED_KEY);

    /**
     * Key for device state.
     */
    public static final EventKey<Integer> deviceStateKey = forwardKey(GeneralSettingNames.DEVICE_STATE_KEY, Integer.class);

    /**
     * Carries only a NoData, with no value type.
     */
    public static final EventKey<NoData> screenLockEnabledKey = forwardKey(GeneralSettingNames.SCREEN_LOCK_ENABLED_KEY);

    /**
     * SIM Guard state key.
     */
    public static final EventKey<LockReason> simGuardStateKey = forwardKey(GeneralSettingNames.SIM_GUARD_STATE_KEY, LockReason.class);

    /**
     * Location and GPS enablement keys carry only a NoData.
     */
    public static final EventKey<NoData> locationEnabledKey = forwardKey(GeneralSettingNames.LOCATION_ENABLED_KEY);

    public static final EventKey<NoData> gpsEnabledKey = forwardKey(GeneralSettingNames.GPS_ENABLED_KEY);

    /**
     * The overall Anti-Theft severity shown on the Anti-Theft home page.
     */
    public static final DefaultKey<Severity> menuStateKey = SEVERITY;

    /**
     * True when the device can use SIM Guard (it has a mobile network); published by
     * AntiTheftCommandHandler3.
     */
    public static final DefaultKey<Boolean> simGuardSupportedKey = defaultKey("ANTITHEFT_SIM_GUARD_SUPPORTED", Boolean.class, false);

    /**
     * The user confirmed the portal's Anti-Theft test, or ended it with the given reply code
     * (2 declined, 3 timed out).
     */
    public static final EventKey<NoData> testConfirmedKey = forwardKey("ANTITHEFT_TEST_CONFIRMED");
    public static final EventKey<Integer> testResultKey = forwardKey("ANTITHEFT_TEST_RESULT", Integer.class);

    /**
     * Sent when the trusted contacts changed.
     */
    public static final EventKey<NoData> refreshRequestedKey = forwardKey("ANTITHEFT_TRUSTED_CONTACTS_CHANGED");

    /**
     * The device administrator turned on and off (device protection): followed by
     * OptimizationManager while the portal is active (besides the keys below) and by
     * AntiTheftStatusManager.
     */
    public static final EventKey<NoData> antiphishingKey = emptyEvent8;
    public static final EventKey<NoData> remoteLockKey = emptyEvent9;

    /**
     * Further changes after which AntiTheftStatusManager computes the status again.
     */
    public static final EventKey<NoData> lockPasswordKey = PASSWORD_CHANGED;
    public static final EventKey<NoData> protectionSessionKey = forwardKey("ANTITHEFT_PROTECTION_SESSION_CHANGED");
    public static final EventKey<NoData> smsCommandsPasswordKey = forwardKey("ANTITHEFT_SMS_PASSWORD_CHANGED");
    public static final EventKey<NoData> smsMasterPasswordKey = forwardKey("ANTITHEFT_SMS_MASTER_PASSWORD_CHANGED");
    public static final EventKey<NoData> smsCommandsModuleKey = forwardKey("ANTITHEFT_SMS_COMMANDS_MODULE_CHANGED");
    public static final EventKey<NoData> failAttemptsKey = forwardKey("ANTITHEFT_FAIL_ATTEMPTS_CHANGED");

    /**
     * Changes that OptimizationManager evaluates its features on while the policy is active:
     * location, screen lock, mobile data (observed system setting), association and settings.
     */
    public static final EventKey<NoData> locationFeatureKey = emptyEvent35;
    public static final EventKey<NoData> gpsFeatureKey = emptyEvent6;
    public static final EventKey<NoData> optimizationKey = emptyEvent26;
    public static final EventKey<AssociationType> protectionEnabledKey = sbEvent;
    public static final EventKey<NoData> powerFeatureKey = emptyEvent25;
}
