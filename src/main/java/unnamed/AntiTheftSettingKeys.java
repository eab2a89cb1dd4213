package unnamed;

/**
 * Anti-Theft setting keys.
 */
public class AntiTheftSettingKeys extends AntispamSettings2 {

    /**
     * Consolidated key names.
     */
    public interface SettingKeyNames extends AntispamSettings2.KeyNames {
        public static final String ACTIVATION_LEVEL_KEY = "${1117}";
        public static final String FEATURE_KEY = "${1118}";
        /**
         * Names containing REVERSE are bound with reverseKey, giving a code that takes the value
         * and answers with NoData. The others use forwardKey, which runs the other way.
         */
        public static final String CONTACT_DETAILS_REVERSE_KEY = "${1119}";
        /**
         * The BOOLEAN keys come in two kinds. Forward ones take a NoData and return Boolean.
         * Reverse ones take a Boolean and return a NoData.
         */
        public static final String BOOLEAN_KEY = "${1120}";
        public static final String BOOLEAN_REVERSE_KEY = "${1121}";
        public static final String BOOLEAN_REVERSE_KEY2 = "${1122}";
        public static final String BOOLEAN_REVERSE_KEY3 = "${1123}";
        public static final String BOOLEAN_KEY2 = "${1124}";
        /**
         * STRING_BOOLEAN_KEY and STRING_BOOLEAN_KEY2 use the three-argument forwardKey, so their
         * input is a String rather than a NoData.
         */
        public static final String STRING_BOOLEAN_KEY = "${1125}";
        public static final String STRING_BOOLEAN_KEY2 = "${1126}";
        public static final String STRING_REVERSE_KEY = "${1127}";
        public static final String BOOLEAN_KEY3 = "${1128}";
        public static final String BOOLEAN_KEY4 = "${1129}";
        /**
         * RegisterAccountStore.setRegisterAccountData handles ACCOUNT_REVERSE_KEY and
         * getRegisterAccountData handles ACCOUNT_KEY. The pair writes and reads a single
         * UserProfile.
         */
        public static final String ACCOUNT_REVERSE_KEY = "${1130}";
        public static final String ACCOUNT_KEY = "${1131}";
        /**
         * OptimizationManager.isFeatureEnabled answers OPTIMIZATION_KEY.
         * OptimizationManager.isFeatureActive answers OPTIMIZATION_KEY2 and returns isSupported,
         * not the enabled flag.
         */
        public static final String OPTIMIZATION_KEY = "${1132}";
        public static final String OPTIMIZATION_KEY2 = "${1133}";
        /**
         * OPTIMIZATION_REVERSE_KEY turns a feature on and OPTIMIZATION_REVERSE_KEY2 turns it off,
         * through onFeatureEnabled and onFeatureDisabled. Each handler re-evaluates that one
         * feature afterwards.
         */
        public static final String OPTIMIZATION_REVERSE_KEY = "${1134}";
        public static final String OPTIMIZATION_REVERSE_KEY2 = "${1135}";
        /**
         * Handled by OptimizationManager.getStars, which counts supported features and how many of
         * them are unrestricted.
         */
        public static final String STARS_KEY = "${1136}";
        /**
         * Handled by OptimizationManager.getFeatureStatus, which returns the stored status without
         * evaluating it again.
         */
        public static final String FEATURE_STATUS_KEY = "${1137}";
        /**
         * Handled by OptimizationManager.hasIssues. AntiTheftStateHandler and the Portal status
         * computation both read this flag.
         */
        public static final String HAS_ISSUE_KEY = "${1138}";
        /**
         * EMPTY_KEY carries no value type. OptimizationManager.onResetRequested handles it and
         * re-evaluates every feature without resetting any of them.
         */
        public static final String EMPTY_KEY = "${1139}";
        /**
         * Each of the three status keys is answered by an AntiTheftStatusManager getter. That
         * getter calls updateStatus first, so reading any one of them also republishes the overall
         * status.
         */
        public static final String SIM_GUARD_STATUS_KEY = "${1140}";
        public static final String SMS_COMMANDS_STATUS_KEY = "${1141}";
        public static final String PORTAL_STATUS_KEY = "${1142}";
        /**
         * MOTION_KEY answers with a ResultSubject, and MOTION_TYPE_KEY answers with a MotionType.
         */
        public static final String MOTION_KEY = "${1143}";
        /**
         * Both motion listener names are reverse keys that take a MotionListener and answer with a
         * NoData.
         */
        public static final String MOTION_LIST_KEY = "${1144}";
        public static final String MOTION_LIST_KEY2 = "${1145}";
        public static final String MOTION_TYPE_KEY = "${1146}";
        /**
         * EMPTY_REVERSE_KEY is a reverse key with no value type, so both its input and output are
         * NoData.
         */
        public static final String EMPTY_REVERSE_KEY = "${1147}";
        /**
         * Bound as a reverse key that takes a LockReason.
         */
        public static final String REASON_REVERSE_KEY = "${1148}";
    }


    /**
     * Returns activation level key.
     */
    public static final CommandCode<NoData, ActivationLevel> activationLevelKey = forwardKey(
            SettingKeyNames.ACTIVATION_LEVEL_KEY, ActivationLevel.class);

    /**
     * Returns feature contact details key.
     */
    public static final CommandCode<NoData, ContactDetails> featureKey = forwardKey(
            SettingKeyNames.FEATURE_KEY, ContactDetails.class);

    /**
     * Returns contact details reverse key.
     */
    public static final CommandCode<ContactDetails, NoData> contactDetailsReverseKey = reverseKey(
            SettingKeyNames.CONTACT_DETAILS_REVERSE_KEY, ContactDetails.class);

    /**
     * Returns boolean key.
     */
    public static final CommandCode<NoData, Boolean> booleanKey = forwardKey(
            SettingKeyNames.BOOLEAN_KEY, Boolean.class);

    /**
     * Returns boolean reverse key.
     */
    public static final CommandCode<Boolean, NoData> booleanReverseKey = reverseKey(
            SettingKeyNames.BOOLEAN_REVERSE_KEY, Boolean.class);

    /**
     * Returns second boolean reverse key.
     */
    public static final CommandCode<Boolean, NoData> booleanReverseKey2 = reverseKey(
            SettingKeyNames.BOOLEAN_REVERSE_KEY2, Boolean.class);

    /**
     * Returns third boolean reverse key.
     */
    public static final CommandCode<Boolean, NoData> booleanReverseKey3 = reverseKey(
            SettingKeyNames.BOOLEAN_REVERSE_KEY3, Boolean.class);

    /**
     * Returns second boolean key.
     */
    public static final CommandCode<NoData, Boolean> booleanKey2 = forwardKey(
            SettingKeyNames.BOOLEAN_KEY2, Boolean.class);

    /**
     * Returns key of a boolean value for a string.
     */
    public static final CommandCode<String, Boolean> stringBooleanKey = forwardKey(
            SettingKeyNames.STRING_BOOLEAN_KEY, String.class, Boolean.class);

    /**
     * Returns second key of a boolean value for a string.
     */
    public static final CommandCode<String, Boolean> stringBooleanKey2 = forwardKey(
            SettingKeyNames.STRING_BOOLEAN_KEY2, String.class, Boolean.class);

    /**
     * Returns string reverse key.
     */
    public static final CommandCode<String, NoData> stringReverseKey = reverseKey(
            SettingKeyNames.STRING_REVERSE_KEY, String.class);

    /**
     * Returns third boolean key.
     */
    public static final CommandCode<NoData, Boolean> booleanKey3 = forwardKey(
            SettingKeyNames.BOOLEAN_KEY3, Boolean.class);
    /**
     * Returns fourth boolean key.
     */
    public static final CommandCode<NoData, Boolean> booleanKey4 = forwardKey(
            SettingKeyNames.BOOLEAN_KEY4, Boolean.class);

    /**
     * Returns account reverse key.
     */
    public static final CommandCode<UserProfile, NoData> accountReverseKey = reverseKey(
            SettingKeyNames.ACCOUNT_REVERSE_KEY, UserProfile.class);

    /**
     * Returns account key.
     */
    public static final CommandCode<NoData, UserProfile> accountKey = forwardKey(
            SettingKeyNames.ACCOUNT_KEY, UserProfile.class);

    /**
     * Returns key for stars.
     */
    public static final CommandCode<NoData, StarCount> starsKey = forwardKey(
            SettingKeyNames.STARS_KEY, StarCount.class);

    /**
     * Returns optimization features key.
     */
    public static final CommandCode<OptimizationFeature, Boolean> optimizationKey = forwardKey(
            SettingKeyNames.OPTIMIZATION_KEY, OptimizationFeature.class, Boolean.class);

    /**
     * Returns optimization feature support key.
     */
    public static final CommandCode<OptimizationFeature, Boolean> optimizationKey2 = forwardKey(
            SettingKeyNames.OPTIMIZATION_KEY2, OptimizationFeature.class, Boolean.class);

    /**
     * Returns optimization features reverse key.
     */
    public static final CommandCode<OptimizationFeature, NoData> optimizationReverseKey = reverseKey(
            SettingKeyNames.OPTIMIZATION_REVERSE_KEY, OptimizationFeature.class);

    /**
     * Returns second optimization features reverse key.
     */
    public static final CommandCode<OptimizationFeature, NoData> optimizationReverseKey2 = reverseKey(
            SettingKeyNames.OPTIMIZATION_REVERSE_KEY2, OptimizationFeature.class);

    /**
     * Returns feature status key.
     */
    public static final CommandCode<OptimizationFeature, FeatureStatus> featureStatusKey = forwardKey(
            SettingKeyNames.FEATURE_STATUS_KEY, OptimizationFeature.class, FeatureStatus.class);

    /**
     * Returns has issue key.
     */
    public static final CommandCode<NoData, Boolean> hasIssueKey = forwardKey(
            SettingKeyNames.HAS_ISSUE_KEY, Boolean.class);

    /**
     * Returns empty key.
     */
    public static final CommandCode<NoData, NoData> emptyKey = forwardKey(
            SettingKeyNames.EMPTY_KEY);

    /**
     * Returns SIM Guard status key.
     */
    public static final CommandCode<NoData, Severity> simGuardStatusKey = forwardKey(
            SettingKeyNames.SIM_GUARD_STATUS_KEY, Severity.class);

    /**
     * Returns SMS commands status key.
     */
    public static final CommandCode<NoData, Severity> smsCommandsStatusKey = forwardKey(
            SettingKeyNames.SMS_COMMANDS_STATUS_KEY, Severity.class);

    /**
     * Returns Portal status key.
     */
    public static final CommandCode<NoData, Severity> portalStatusKey = forwardKey(
            SettingKeyNames.PORTAL_STATUS_KEY, Severity.class);

    /**
     * Returns motion check key.
     */
    public static final CommandCode<NoData, ResultSubject> motionKey = forwardKey(
            SettingKeyNames.MOTION_KEY, ResultSubject.class);

    /**
     * Motion listener key.
     */
    public static final CommandCode<MotionDetector.MotionListener, NoData> motionListKey = reverseKey(
            SettingKeyNames.MOTION_LIST_KEY, MotionDetector.MotionListener.class);

    /**
     * Second motion listener key.
     */
    public static final CommandCode<MotionDetector.MotionListener, NoData> motionListKey2 = reverseKey(
            SettingKeyNames.MOTION_LIST_KEY2, MotionDetector.MotionListener.class);

    /**
     * Key for accessing motion type.
     */
    public static final CommandCode<NoData, MotionType> motionTypeKey = forwardKey(
            SettingKeyNames.MOTION_TYPE_KEY, MotionType.class);

    /**
     * Returns empty reverse key.
     */
    public static final CommandCode<NoData, NoData> emptyReverseKey = reverseKey(SettingKeyNames.EMPTY_REVERSE_KEY);

    /**
     * Returns the trusted contacts.
     */
    public static final CommandCode<NoData, java.util.List> TRUSTED_CONTACTS = whenNumbers;

    /**
     * Returns reason reverse key.
     */
    public static final CommandCode<LockReason, NoData> reasonReverseKey = reverseKey(SettingKeyNames.REASON_REVERSE_KEY, LockReason.class);

}
