/*
 * Keeps one UserProfile in memory. It is set through the account reverse key and returned through
 * the account key.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Holds register account data.
 */
public class RegisterAccountStore extends BaseCommandHandler {
    /**
     * Null until the setter runs. Each later set replaces the earlier profile, and a null argument
     * is stored as given.
     */
    private UserProfile registerAccountData;

    /**
     * Saves given account data.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.ACCOUNT_REVERSE_KEY)
    public void setRegisterAccountData(UserProfile registerAccountData) {
        this.registerAccountData = registerAccountData;
    }


    /**
     * Returns preset register account data.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.ACCOUNT_KEY)
    public UserProfile getRegisterAccountData() {
        return registerAccountData;
    }
}
