/*
 * Defines the boolean settings, in the device-management category, that switch application audit
 * and device audit on, plus one switch for each device check; every switch defaults to on except
 * encryption. The per-check names follow the AuditFeature constants, except the rooted-device key,
 * which has no _ACTIVE suffix.
 */
package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

@SettingsCategoryIdentifier(SettingsCategories.DEVICE_MANAGEMENT)
public class DeviceAuditSettings extends PrefKeys {

    /**
     * Only this key goes through defineRestrictedKey with AccessRight.ADMIN, which ties changes to
     * it to the admin access right, unlike the device audit keys.
     */
    public final static SettingKey<Boolean> APP_AUDIT_ACTIVE = defineRestrictedKey("APP_AUDIT_ACTIVE", Boolean.class, true, AccessRight.ADMIN);
    public final static SettingKey<Boolean> DEVICE_AUDIT_ACTIVE = defineKey("DEVICE_AUDIT_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_WIFI_ACTIVE = defineKey("DEVICE_AUDIT_WIFI_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_MEMORY_ACTIVE = defineKey("DEVICE_AUDIT_MEMORY_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_DATA_ROAMING_ACTIVE = defineKey("DEVICE_AUDIT_DATA_ROAMING_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_CELLULAR_ROAMING_ACTIVE = defineKey("DEVICE_AUDIT_CELLULAR_ROAMING_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_UNKNOWN_SOURCES_ACTIVE = defineKey("DEVICE_AUDIT_UNKNOWN_SOURCES_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_DEBUG_MODE_ACTIVE = defineKey("DEVICE_AUDIT_DEBUG_MODE_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_NFC_ACTIVE = defineKey("DEVICE_AUDIT_NFC_ACTIVE", Boolean.class, true);
    /**
     * Encryption is the only check that starts off, because its default is false.
     */
    public final static SettingKey<Boolean> DEVICE_AUDIT_ENCRYPTION_ACTIVE = defineKey("DEVICE_AUDIT_ENCRYPTION_ACTIVE", Boolean.class, false);
    public final static SettingKey<Boolean> DEVICE_AUDIT_GPS_ACTIVE = defineKey("DEVICE_AUDIT_GPS_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_LOCATION_SERVICES_ACTIVE = defineKey("DEVICE_AUDIT_LOCATION_SERVICES_ACTIVE", Boolean.class, true);
    public final static SettingKey<Boolean> DEVICE_AUDIT_DEVICE_IS_ROOTED = defineKey("DEVICE_AUDIT_DEVICE_IS_ROOTED", Boolean.class, true);
}
