package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

@SettingsCategoryIdentifier(SettingsCategories.SETTINGS)
public class UpgradeSettings extends PrefKeys {

    /**
     * Time of the last upgrade attempt in ms. The default of 0 makes the first daily check run.
     */
    public static final SettingKey<Long> upgradeSchedule = define("LICENSE_UPGRADE_SCHEDULE", Long.class, 0l);
}
