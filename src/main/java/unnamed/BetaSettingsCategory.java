/*
 * Declares the stored JOIN_BETA_IS_ENABLED flag, defaulting to false, and files it under the
 * SETTINGS category through the class annotation.
 */
package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

@SettingsCategoryIdentifier(SettingsCategories.SETTINGS)
public class BetaSettingsCategory extends PrefKeys {
    public static final SettingKey<Boolean> isBetaJoinEnabled;

    public BetaSettingsCategory() {
    }

    static {
        isBetaJoinEnabled = createSetting("JOIN_BETA_IS_ENABLED", Boolean.class, false);
    }
}
