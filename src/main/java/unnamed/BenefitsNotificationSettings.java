package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

/**
 * Whether the monthly benefits (security report) notification is shown.
 */
@SettingsCategoryIdentifier(SettingsCategories.SETTINGS)
public class BenefitsNotificationSettings extends PrefKeys {

	public static final SettingKey<Boolean> showBenefitsNotificationSetting =
			createSetting("SHOW_BENEFITS_NOTIFICATION", Boolean.class, true);
}
