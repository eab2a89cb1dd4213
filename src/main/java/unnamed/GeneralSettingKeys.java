package unnamed;

public class GeneralSettingKeys extends StatusEvents {

    /**
     * Consolidated key names.
     */
    public interface GeneralSettingNames extends StatusEvents.StatusEventKeys {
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


}
