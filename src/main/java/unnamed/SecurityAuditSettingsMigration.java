/*
 * Settings upgrade step that copies security audit values from three legacy keys to their current
 * keys when upgrading from version 0.
 */
package unnamed;

public class SecurityAuditSettingsMigration extends SettingsMigration {
    private final SettingKey<Boolean> auditActiveSetting;
    private final SettingKey<Boolean> applicationAuditSetting;
    private final SettingKey<Boolean> deviceAuditSetting;

    public SecurityAuditSettingsMigration() {
        // The legacy keys are built locally with false defaults; they only name the stored entries
        // to read and remove.
        this.auditActiveSetting = new SettingKey<>("SECURITY_AUDIT_ACTIVE", Boolean.class, false);
        this.applicationAuditSetting = new SettingKey<>("SECURITY_AUDIT_ACTIVE_APPLICATION_AUDIT", Boolean.class, false);
        this.deviceAuditSetting = new SettingKey<>("SECURITY_AUDIT_ACTIVE_DEVICE_AUDIT", Boolean.class, false);
    }

    @Override
    public void onUpgrade(int fromVersion, int toVersion) {
        // toVersion is not checked: any upgrade starting at 0 migrates.
        if (fromVersion == 0) {
            this.migrateSettings();
        }

    }

    // Moves values stored under the legacy keys to the current settings
    private void migrateSettings() {
        // Keys that were never set are skipped, so no legacy default is written over the new
        // setting. The new value is written before the old one is removed, so at every step the
        // value is held under one of the two keys.
        if (Settings3.isSet(this.auditActiveSetting)) {
            Settings3.setValue(SecurityAuditSettingsCategory.isActive, Settings3.getValue(this.auditActiveSetting));
            this.getSettings().removeValue(this.auditActiveSetting);
        }

        if (Settings3.isSet(this.applicationAuditSetting)) {
            Settings3.setValue(DeviceAuditSettings.APP_AUDIT_ACTIVE, Settings3.getValue(this.applicationAuditSetting));
            this.getSettings().removeValue(this.applicationAuditSetting);
        }

        if (Settings3.isSet(this.deviceAuditSetting)) {
            Settings3.setValue(DeviceAuditSettings.DEVICE_AUDIT_ACTIVE, Settings3.getValue(this.deviceAuditSetting));
            this.getSettings().removeValue(this.deviceAuditSetting);
        }

    }
}
