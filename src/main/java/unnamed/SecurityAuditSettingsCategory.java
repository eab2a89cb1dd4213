/*
 * Stored SECURITY_AUDIT_IS_ACTIVE flag, default false, in the device management category; the
 * migration fills it, the diagnostics report lists it and SecurityAuditSettingsPage passes it to
 * its base class.
 */
package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

@SettingsCategoryIdentifier(SettingsCategories.DEVICE_MANAGEMENT)
public class SecurityAuditSettingsCategory extends PrefKeys {
    public static final SettingKey<Boolean> isActive;

    public SecurityAuditSettingsCategory() {
    }

    static {
        isActive = createSetting("SECURITY_AUDIT_IS_ACTIVE", Boolean.class, false);
    }
}
