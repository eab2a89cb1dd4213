package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

@SettingsCategoryIdentifier(SettingsCategories.SETTINGS)
public class UpgradeSettings extends PrefKeys {

    /**
     * Time of the last upgrade attempt in ms. The default of 0 makes the first daily check run.
     */
    public static final SettingKey<Long> upgradeSchedule = define("LICENSE_UPGRADE_SCHEDULE", Long.class, 0l);

    /**
     * Address (host and path, without the scheme) of the registration server and of its test
     * server.
     */
    public static final SettingKey<String> registrationServer = define("REGISTRATION_SERVER", String.class, "register.example/rscap");
    public static final SettingKey<String> registrationTestServer = define("REGISTRATION_TEST_SERVER", String.class, "h3-externtest-v.example/rscap");
}
