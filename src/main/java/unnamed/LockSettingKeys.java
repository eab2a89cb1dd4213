package unnamed;

/**
 * Settings of the lock screen.
 */
public class LockSettingKeys {

    /** The message shown on the lock screen (set with the SMS lock command or from the portal). */
    public static final SettingKey<String> lockMessageKey = SettingKeys.LOCK_MESSAGE;

    private LockSettingKeys() {
    }
}
