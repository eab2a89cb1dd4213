package unnamed;

public enum AntiTheftEvent {

    /**
     * Called: after sim card removal
     */
    SIM_CARD_CHANGED,

    /**
     * Called: when admin privileges are removed
     */
    DEVICE_ADMIN_REMOVAL_ATTEMPT,

    /**
     * Called: when trusted person is called
     */
    TRUSTED_FRIEND_CALLED,

    /**
     * Called: when someone enters wrong screen lock code
     */
    INCORRECT_SCREEN_LOCK_CODE,

    /**
     * Called: when someone enters wrong secret security question answer
     */
    INCORRECT_SECURITY_PASSWORD,

    /**
     * Called: when someone enters correct secret security question answer
     */
    CORRECT_SECURITY_PASSWORD,

    /**
     * Called: after device goes from standby
     */
    DEVICE_WOKEN_UP,

    /**
     * Called: after device is locked
     */
    LOCK,

    /**
     * Called: after message was displayed on device screen
     */
    MESSAGE_DISPLAYED,

    /**
     * Called: after server sent Wipe command
     */
    WIPE_RECEIVED,

    /**
     * Called: just before data are wiped
     */
    WIPE_EXECUTED,

    /**
     * Called: when siren starts
     */
    SIREN_STARTED,

    /**
     * Called: when siren stops
     */
    SIREN_STOPPED,

    /**
     * Called: when battery level drops below set limit
     */
    BATTERY_LOW,

     /**
     * Called: when battery level is above set limit
     */
    BATTERY_OK,

    /**
     * Called: when Last signal flare is triggered
     */
    LAST_SIGNAL_FLARE,
    /**
     * Called: when motion type changes
     */
    MOTION_TYPE_CHANGED
}
